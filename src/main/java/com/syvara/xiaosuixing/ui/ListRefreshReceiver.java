/*
 * Broadcast receiver for a MessageBoxFragment: every broadcast reloads the message grouping with
 * code 0, and the intent is not read.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the message grouping when a broadcast arrives.
 */
class ListRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadMessages(0);
    }

    final MessageBoxFragment owner;

    ListRefreshReceiver(MessageBoxFragment owner) {
        this.owner = owner;
    }
}
