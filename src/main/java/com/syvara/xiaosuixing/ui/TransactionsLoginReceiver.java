/*
 * On the login broadcast, reloads the transaction history through the fragment's loadTransactions,
 * whose reply fills both order pages.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//交易登录广播接收器
class TransactionsLoginReceiver extends BroadcastReceiver {

	final TransactionsFragment fragment;

	TransactionsLoginReceiver(TransactionsFragment fragment) {
		this.fragment=fragment;
	}

	/*广播内容：交易记录刷新*/
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadTransactions();
	}

}
