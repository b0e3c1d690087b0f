/*
 * Flips a group's arrow icon when its header is tapped.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.syvara.xiaosuixing.R;

class AppGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final AllAppFragment fragment;

	AppGroupClickListener(AllAppFragment allAppFragment) {	
		this.fragment=allAppFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// This runs before the list toggles the group, so a group that is expanded now is about to
		// close and gets the closed icon; returning false below lets the list do the toggle.
		if (parent.isGroupExpanded(groupPosition)) { // 获取组是否展开,是返回true,否则返回false
			v.findViewById(R.id.group_expande_state_IV).setBackgroundResource(
					R.drawable.group_item_close);
		} else {
			v.findViewById(R.id.group_expande_state_IV).setBackgroundResource(
					R.drawable.group_item_open);
		}
		// 返回false表示展开或者关闭组事件继续向上传递
		return false;
	}

}
