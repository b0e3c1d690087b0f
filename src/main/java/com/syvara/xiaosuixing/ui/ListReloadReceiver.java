package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the message grouping when a broadcast arrives, provided the
 * list view exists.
 */
class ListReloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.listView != null) {
            owner.loadMessages(1);
        }
    }

    final MessageBoxFragment owner;

    ListReloadReceiver(MessageBoxFragment owner) {
        this.owner = owner;
    }
}
