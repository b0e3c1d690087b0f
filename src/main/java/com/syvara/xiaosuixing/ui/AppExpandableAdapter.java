/*
 * Feeds the expandable service list. Its groups are the prebuilt header views in groupViews, and
 * each group has exactly one child, a grid of that group's apps.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.adapter.BaseExpandableAdapter;

class AppExpandableAdapter extends BaseExpandableAdapter {

	final AllAppFragment fragment;

	AppExpandableAdapter(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public int getGroupCount() {
		return fragment.groupViews.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored because each group already has its own prebuilt view.
		return fragment.groupViews.get(groupPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GridView gridView = null;
		if (convertView == null) {
			gridView = (GridView) View.inflate(fragment.context,
					R.layout.gridview, null);
		} else {
			gridView = (GridView) convertView;
		}
		// 去掉在ListView中默认选中背景颜色
		gridView.setSelector(R.color.alpha);
		// A recycled grid may have shown another group, so its adapter and click listener are
		// replaced on every call.
		gridView.setAdapter(new AllAppGridAdapter(fragment, groupPosition));
		gridView.setOnItemClickListener(new AppItemClickListener(fragment,
				groupPosition));
		return gridView;
	}

}
