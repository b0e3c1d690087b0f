package com.syvara.xiaosuixing.views.xlistview;

/**
 * Called by XListView when its header is pulled and released, or its footer is pulled up or tapped.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
