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

	// 广播内容：切换到未付订单页
	@Override
	public void onReceive(Context context, Intent intent) {
		// Page 1 is the unpaid page. Changing the page also reaches the page listener, which
		// moves the cursor.
		fragment.viewPager.setCurrentItem(1, true);
	}
}
