/*
 * Handles OtherAppsActivity's list messages on the handler's looper. Only what 0 is acted on: it
 * toasts "没有更多数据" (no more data) and stops list loading.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OtherAppsHandler extends Handler {
    final OtherAppsActivity activity;

    OtherAppsHandler(OtherAppsActivity otherAppsActivity) {
        this.activity = otherAppsActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(this.activity.context, "没有更多数据", Toast.LENGTH_SHORT).show();
                this.activity.stopListLoading();
                return;
            default:
                return;
        }
    }
}
