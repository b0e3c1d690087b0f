/*
 * Keeps at most one group open: when a group expands, every other group is collapsed and its arrow
 * is reset to closed.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.ExpandableListView;

import com.syvara.xiaosuixing.R;

class AppGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final AllAppFragment fragment;

	AppGroupExpandListener(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The count comes from appResponse, which matches groupViews because one header is built
		// per entry.
		for (int i = 0; i < fragment.appResponse.getAllapps().size(); i++) { // 获取一级列表组的总个数
			if (groupPosition != i) {
				fragment.listView.collapseGroup(i);
				fragment.groupViews.get(i).findViewById(R.id.group_expande_state_IV).setBackgroundResource(R.drawable.group_item_close);
			}
		}
	}

}
