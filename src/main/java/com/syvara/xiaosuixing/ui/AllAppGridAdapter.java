/*
 * Fills the grid for one group of the service list. Each cell shows an app's picture, loaded
 * through the fragment's imageLoader, and its name, both read from appResponse at the group index
 * fixed in the constructor.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

public class AllAppGridAdapter extends BaseAdapter {

	final AllAppFragment fragment;

	private int groupIndex;
	public AllAppGridAdapter(AllAppFragment allAppFragment, int groupPosition) {
		
		this.fragment=allAppFragment;
		this.groupIndex = groupPosition;
	}

	@Override
	public int getCount() {
		// A group whose apps list is null shows an empty grid instead of failing.
		return fragment.appResponse.getAllapps().get(groupIndex).getApps() == null ? 0
				: fragment.appResponse.getAllapps().get(groupIndex).getApps().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, and only the icon and the text are reset below.
		if (convertView == null) {
			convertView = View.inflate(fragment.context,
					R.layout.gridview_item, null);
		}

		ImageView itemIcon = (ImageView) convertView
				.findViewById(R.id.item_icon);
		TextView itemText = (TextView) convertView
				.findViewById(R.id.item_text);
		String urlStr = fragment.appResponse.getAllapps().get(groupIndex).getApps()
				.get(position).getPicsrc();
		// Loads asynchronously, using the placeholder and caching rules in the fragment's
		// imageOptions.
		fragment.imageLoader.displayImage(urlStr, itemIcon, fragment.imageOptions);
		itemText.setText(fragment.appResponse.getAllapps().get(groupIndex).getApps()
				.get(position).getBusiname());
		return convertView;
	}

}
