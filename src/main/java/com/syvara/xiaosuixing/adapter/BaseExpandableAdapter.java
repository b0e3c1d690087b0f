package com.syvara.xiaosuixing.adapter;

import android.widget.BaseExpandableListAdapter;

/**
 * Expandable adapter whose subclasses only give the counts and the views; items are looked up by
 * position and positions serve as ids.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
