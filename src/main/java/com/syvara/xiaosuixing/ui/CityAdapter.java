/*
 * Backs the city list by binding each CityModel's name and number to a recycled row, with a letter
 * header on the first row of each run of equal sort keys. The constructor also rebuilds the
 * activity's alphaIndexer and sections, which the letter sidebar uses to jump to a group. The list
 * must already be sorted by sort key, so that each letter maps to one contiguous block.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.CityModel;

import java.util.HashMap;
import java.util.List;

class CityAdapter extends BaseAdapter {
	 final SelectCityActivity activity;
	
	private LayoutInflater inflater; // 动态布局映射
	private List<CityModel> cities;

	public CityAdapter(SelectCityActivity activity, Context context, List<CityModel> cities) {

		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
		
		// Both tables are replaced here, so building a new adapter resets the letter index.
		activity.alphaIndexer = new HashMap<String, Integer>();  
        // The array is sized to the list, not to the letter count; only group-start positions are
        // filled, and the rest stay null.
        activity.sections = new String[cities.size()]; 
		
		for (int i = 0; i < cities.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = cities.get(i).getNameSort();
			// 上一个汉语拼音首字母
			// 如果不存在=" "
			String previewStr = (i - 1) >= 0 ? cities.get(i - 1).getNameSort()
					: " ";
			// Example: keys A, A, B give alphaIndexer {A=0, B=2} and sections [A, null, B].
			if (!previewStr.equals(currentStr)) {
				String name = cities.get(i).getNameSort();  
				activity.alphaIndexer.put(name, i);  
                activity.sections[i] = name;
			}
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectCityViewHolder holder;
		// Rows are inflated only when no recycled view is passed; the holder stored as the tag
		// avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new SelectCityViewHolder(this);
			holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numView = (TextView) convertView.findViewById(R.id.city_num);
			convertView.setTag(holder);
		} else {
			holder = (SelectCityViewHolder) convertView.getTag();
		}

		holder.nameView.setText(cities.get(position).getCityName());
		holder.numView.setText(cities.get(position).getCityNum());
		String currentStr = cities.get(position).getNameSort();
		// 上一个汉语拼音首字母
		// 如果不存在=" "
		String previewStr = (position - 1) >= 0 ? cities.get(position - 1)
				.getNameSort() : " ";
		// This is the same test as in the constructor, so headers appear exactly at the positions
		// recorded in alphaIndexer. GONE clears a header left on a recycled row.
		if (!previewStr.equals(currentStr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
