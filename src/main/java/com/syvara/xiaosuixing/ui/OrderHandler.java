/*
 * Carries out OrderAllFragment's screen updates for two message codes. Code 1 builds the list and
 * shows it in place of the empty, loading and failure layouts. Code 0 shows a no-more-data toast
 * and stops both refresh and load-more.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * @description  处理加载完交易分页信息的消息
 */
class OrderHandler extends Handler {
	//全部订单的Fragment
	final OrderAllFragment orderFragment;
	
	//构造方法，初始化全部订单的Fragment
	OrderHandler(OrderAllFragment orderAllFragment) {
		orderFragment = orderAllFragment;
	}

	@Override  //处理加载完交易分页信息的消息
	public void handleMessage(Message msg) { 
		switch (msg.what) { 
		case 1: //已经加载完交易分页信息
			orderFragment.setupListView();
			orderFragment.noDataLayout.setVisibility(View.GONE);
			orderFragment.loadingLayout.setVisibility(View.GONE);
			orderFragment.loadFailLayout.setVisibility(View.GONE);
			orderFragment.listView.setVisibility(View.VISIBLE);
			break;
			
		case 0: //没有更多数据
			Toast.makeText(orderFragment.context, "没有更多数据", 
					Toast.LENGTH_SHORT).show();
			orderFragment.stopRefreshing(); 	
			break;
			
		// Any other code is ignored.
		default: 
			break;
		} 
	}
}
