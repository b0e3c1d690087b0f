package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On any broadcast, hides the list, empty and loading views, shows the load-fail layout and drops
 * every loaded row.
 */
class EmptyStateReceiver extends BroadcastReceiver {
    final OrderAllFragment fragment;

    EmptyStateReceiver(OrderAllFragment orderAllFragment) {
        this.fragment = orderAllFragment;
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
