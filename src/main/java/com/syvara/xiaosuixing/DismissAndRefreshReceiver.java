/*
 * Broadcast receiver tied to MainActivity. It closes the not-logged-in dialog when one exists,
 * then refreshes the unread-message badge.
 */
package com.syvara.xiaosuixing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissAndRefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DismissAndRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialog may never have been created, so null is checked before dismissing.
        if (activity.notLoginDialog != null) {
            activity.notLoginDialog.dismiss();
        }
        activity.updateUnreadBadge();
    }
}
