/*
 * Lets child clicks pass through unhandled; each child is a grid whose item clicks are handled by
 * AppItemClickListener.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.ExpandableListView;

class AppChildClickListener implements ExpandableListView.OnChildClickListener {

	final AllAppFragment fragment;

	AppChildClickListener(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 返回false,不消费点击事件
		return false;
	}

}
