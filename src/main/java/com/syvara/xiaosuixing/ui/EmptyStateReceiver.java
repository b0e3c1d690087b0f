/*
 * On any broadcast it receives, this switches OrderAllFragment to its load-fail layout and hides
 * the list, empty and loading layouts. It also drops the built row views, so the next load starts
 * from an empty list.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class EmptyStateReceiver extends BroadcastReceiver {
    final OrderAllFragment fragment;

    EmptyStateReceiver(OrderAllFragment orderAllFragment) {
        this.fragment = orderAllFragment;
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
