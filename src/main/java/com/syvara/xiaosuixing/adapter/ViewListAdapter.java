/*
 * Serves each row as a view the caller built beforehand, with the position doubling as the item
 * id.
 */
package com.syvara.xiaosuixing.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over the caller's list of prebuilt row views, kept by reference.
 */
public class ViewListAdapter extends BaseAdapter {

	private ArrayList<View> views;

	public ViewListAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each position returns its own stored view and rows are not
		// shared between positions.
		return views.get(position);
	}
}
