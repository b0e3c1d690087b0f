/*
 * Broadcast receiver that only asks MainActivity to refresh its unread-message badge each time a
 * broadcast arrives.
 */
package com.syvara.xiaosuixing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateUnreadBadge();
    }
}
