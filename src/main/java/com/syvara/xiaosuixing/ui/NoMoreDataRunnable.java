/*
 * Posted by OrderAllFragment.onLoadMore when no page is left. It sends message 0 so OrderHandler
 * shows the no-more-data toast and stops the list's indicators.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Message;

/**
 * 
 * @description  没有更多数据的线程
 */
class NoMoreDataRunnable implements Runnable { 
	//成员：全部订单的Fragment
	final OrderAllFragment orderFragment;
	
	//构造方法：初始化全部订单的Fragment
	NoMoreDataRunnable(OrderAllFragment orderAllFragment) {
		orderFragment = orderAllFragment;
	}

	@Override
	public void run() { 
		Message message = Message.obtain();
		message.what = 0;
		orderFragment.handler.sendMessage(message);
	}

}
