/*
 * Handles the withdraw broadcast that OrderNoPayFragment registers for. On receipt it shows only
 * the load-fail layout and drops all rows, so a tap on that layout reloads the unpaid list from
 * scratch.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class WithdrawReceiver extends BroadcastReceiver {
    final OrderNoPayFragment fragment;

    WithdrawReceiver(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.listView.setVisibility(View.GONE);
        this.fragment.noDataLayout.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadFailLayout.setVisibility(View.VISIBLE);
        this.fragment.itemViews.clear();
    }
}
