/*
 * Sets SafeCentetActivity's prompt text from a broadcast's "lockState" extra, showing "打开" (open)
 * for true and "关闭" (closed) for false.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockStateReceiver extends BroadcastReceiver {
    final SafeCentetActivity activity;

    LockStateReceiver(SafeCentetActivity safeCentetActivity) {
        this.activity = safeCentetActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra counts as true.
        boolean lockState = intent.getBooleanExtra("lockState", true);
        if (lockState) {
            this.activity.promptTextView.setText("打开");
        } else {
            this.activity.promptTextView.setText("关闭");
        }
    }
}
