/*
 * Shows MainActivity's descriptionLines as one black 16sp TextView row per line, indented 10dp on
 * the left.
 */
package com.syvara.xiaosuixing;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvara.xiaosuixing.net.CommonUtils;

class DescriptionAdapter extends BaseAdapter {
    final MainActivity activity;

    DescriptionAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on each call, so the row count follows whatever array the activity currently holds.
        return activity.descriptionLines.length;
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
        // A recycled view is refilled with every property below, so no styling from its previous
        // line carries over. New views use the application context.
        View view = convertView != null ? convertView : new TextView(activity.getApplicationContext());
        TextView tv = (TextView) view;
        tv.setText(activity.descriptionLines[position]);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(16f);
        tv.setPadding(CommonUtils.dpToPx(activity.context, 10f), 0, 0, 0);
        return view;
    }
}
