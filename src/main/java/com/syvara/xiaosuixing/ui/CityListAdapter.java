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

/**
 * Headers and the letter index assume cities are sorted so that each getNameSort key forms one
 * contiguous run.
 */
class CityListAdapter extends BaseAdapter {
    final CityActivity activity;
    private LayoutInflater inflater;
    private List<CityModel> cities;

    public CityListAdapter(CityActivity cityactivity, Context context, List list)
    {
        activity = cityactivity;
        inflater = LayoutInflater.from(context);
        cities = list;
        // Each construction replaces the activity's letter index and section array.
        activity.letterPositions = new HashMap();
        activity.sections = new String[list.size()];
        // remember the first position of every letter group
        for(int i = 0; i < list.size(); i++)
        {
            String s = ((CityModel)list.get(i)).getNameSort();
            // A single space means "no previous item", so index 0 starts a group unless its own
            // key is a space.
            String s1 = " ";
            if(i - 1 >= 0)
                s1 = ((CityModel)list.get(i - 1)).getNameSort();
            if(!s1.equals(s))
            {
                String s2 = (((CityModel)list.get(i)).getNameSort());
                // Keys A,A,B give letterPositions {A:0, B:2} and sections [A, null, B]. A key that
                // reappears later is overwritten with its later position.
                activity.letterPositions.put(s2, Integer.valueOf(i));
                activity.sections[i] = s2;
            }
        }

    }

    @Override
    public int getCount()
    {
        return cities.size();
    }

    @Override
    public Object getItem(int i)
    {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CityViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.list_item, null);
            viewholder = new CityViewHolder(this);
            viewholder.letterText = (TextView)view.findViewById(R.id.alpha);
            viewholder.nameText = (TextView)view.findViewById(R.id.name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (CityViewHolder)view.getTag();
        }
        viewholder.nameText.setText(((CityModel)cities.get(i)).getCityName());
        // Same comparison as the constructor, so headers line up with the letter index.
        String s = cities.get(i).getNameSort();
        String s1 = " ";
        if(i - 1 >= 0)
            s1 = cities.get(i - 1).getNameSort();
        // show the letter header only on the first item of its group
        if(!s1.equals(s))
        {
            viewholder.letterText.setVisibility(0);
            viewholder.letterText.setText(s);
        } else
        {
            // Rows are recycled, so the header must be hidden explicitly (8 = GONE) or a stale one
            // would show.
            viewholder.letterText.setVisibility(8);
        }
        return view;
    }
}
