/*
 * When run, sends message 0 to OtherAppsActivity's handler; OtherAppsHandler treats 0 as "no more
 * data" and stops list loading.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Message;

class OtherAppsEmptyRunnable implements Runnable {
    final OtherAppsActivity activity;

    OtherAppsEmptyRunnable(OtherAppsActivity otherAppsActivity) {
        this.activity = otherAppsActivity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        this.activity.handler.sendMessage(msg);
    }
}
