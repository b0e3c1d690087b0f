/*
 * Feeds an IndexPopup's list, reading the popup's items list by position on each call, so it shows
 * whatever that list holds when the ListView asks.
 */
package com.syvara.xiaosuixing.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.bean.IndexActionBean;

class IndexAdapter extends BaseAdapter {
    final IndexPopup popup;

    IndexAdapter(IndexPopup popup) {
        this.popup = popup;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        IndexActionBean action = this.popup.items.get(index);
        // A fresh row is inflated on every call and the recycled view is not reused, so each row
        // gets its title and drawable set from scratch.
        View row = View.inflate(this.popup.context, R.layout.pop_item, null);
        TextView titleText = (TextView) row.findViewById(R.id.pop_item_text_TV);
        titleText.setText(action.mTitle);
        ImageView img = (ImageView) row.findViewById(R.id.pop_item_image_IV);
        img.setBackground(action.mDrawable);

        return row;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public Object getItem(int index) {
        return this.popup.items.get(index);
    }

    @Override
    public int getCount() {
        return this.popup.items.size();
    }
}
