/*
 * Broadcast receiver that ignores every broadcast; it holds its MessageBoxFragment owner but never
 * reads it.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that does nothing when a broadcast arrives.
 */
class NoOpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    final MessageBoxFragment owner;

    NoOpReceiver(MessageBoxFragment owner) {
        this.owner = owner;
    }
}
