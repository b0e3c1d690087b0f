package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the Withdraw action, shows only the load-fail layout and drops every loaded row.
 */
class WithdrawReceiver extends BroadcastReceiver {
    final OrderNoPayFragment fragment;

    WithdrawReceiver(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.fragment.listView.setVisibility(8);
        this.fragment.noDataLayout.setVisibility(8);
        this.fragment.loadingLayout.setVisibility(8);
        this.fragment.loadFailLayout.setVisibility(0);
        this.fragment.itemViews.clear();
    }
}
