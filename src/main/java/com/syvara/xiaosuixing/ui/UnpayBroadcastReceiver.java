package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//交易支付广播接收器
class UnpayBroadcastReceiver extends BroadcastReceiver {

	final TransactionsFragment fragment;

	UnpayBroadcastReceiver(TransactionsFragment transactionsFragment) {
		this.fragment = transactionsFragment;
	}

	// 广播内容：切换到第一页
	@Override
	public void onReceive(Context context, Intent intent) {
		// Page 0 is the all-orders page. Changing the page also reaches the page listener, which
		// moves the cursor.
		fragment.viewPager.setCurrentItem(0, true);
	}
}
