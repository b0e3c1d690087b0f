/*
 * Applies OrderNoPayFragment's list updates on the handler's looper. Message 0 toasts "no more
 * data" and ends the pull animations. Message 1 binds the list adapter and shows only the list.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ListUpdateHandler extends Handler {
    final OrderNoPayFragment fragment;

    ListUpdateHandler(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(this.fragment.appContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                this.fragment.stopRefresh();
                return;
            case 1:
                // setupList builds a new adapter over itemViews, so the rows collected before this
                // message are the ones that appear.
                this.fragment.setupList();
                this.fragment.noDataLayout.setVisibility(View.GONE);
                this.fragment.loadingLayout.setVisibility(View.GONE);
                this.fragment.loadFailLayout.setVisibility(View.GONE);
                this.fragment.listView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
