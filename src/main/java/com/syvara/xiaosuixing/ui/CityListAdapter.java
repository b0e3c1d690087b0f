/*
 * Backs the city ListView and, while it is being built, writes letterPositions and sections into
 * the activity for letter jumps. A group starts wherever a row's sort key differs from the
 * previous row's. So cities with equal keys must be adjacent in the list for each letter to form
 * one group.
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

class CityListAdapter extends BaseAdapter {
    final CityActivity activity;
    private LayoutInflater inflater;
    private List<CityModel> cities;

    public CityListAdapter(CityActivity cityActivity, Context context, List<CityModel> list)
    {
        activity = cityActivity;
        inflater = LayoutInflater.from(context);
        cities = list;
        // Each new adapter replaces the activity's lookup tables outright.
        activity.letterPositions = new HashMap<String, Integer>();
        // There is one slot per city, but only group-start slots are filled. For example, keys
        // A,A,B give sections [A,null,B] and letterPositions {A=0,B=2}.
        activity.sections = new String[list.size()];
        // remember the first position of every letter group
        for(int i = 0; i < list.size(); i++)
        {
            String nameSort = list.get(i).getNameSort();
            // With " " as the previous key, row 0 starts a group unless its own key is " ".
            String previousSort = " ";
            if(i - 1 >= 0)
                previousSort = list.get(i - 1).getNameSort();
            if(!previousSort.equals(nameSort))
            {
                // If a key reappears after another group, put overwrites it, so the later start
                // position wins.
                activity.letterPositions.put(nameSort, Integer.valueOf(i));
                activity.sections[i] = nameSort;
            }
        }

    }

    @Override
    public int getCount()
    {
        return cities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        CityViewHolder holder;
        if(view == null)
        {
            // A row is inflated only when no recycled view is given, and its holder is stored in
            // the tag for reuse.
            view = inflater.inflate(R.layout.list_item, null);
            holder = new CityViewHolder(this);
            holder.letterText = (TextView)view.findViewById(R.id.alpha);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            view.setTag(holder);
        } else
        {
            holder = (CityViewHolder)view.getTag();
        }
        holder.nameText.setText(cities.get(position).getCityName());
        // This uses the same previous-key comparison as the constructor, so headers match the
        // positions used for letter jumps.
        String nameSort = cities.get(position).getNameSort();
        String previousSort = " ";
        if(position - 1 >= 0)
            previousSort = cities.get(position - 1).getNameSort();
        // show the letter header only on the first item of its group
        if(!previousSort.equals(nameSort))
        {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(nameSort);
        } else
        {
            // Rows are recycled, so the header must be hidden explicitly or a stale one
            // would show.
            holder.letterText.setVisibility(View.GONE);
        }
        return view;
    }
}
