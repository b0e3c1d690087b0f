package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Resend countdown. Every message first shows the disabled button; what 1 sets its seconds label
 * from "second"; what 2 restores the request button.
 */
class CountdownHandler extends Handler {
    final RegistActivity activity;

    CountdownHandler(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.unclickButton.setVisibility(0);
        this.activity.getCheckCodeButton.setVisibility(8);
        switch (message.what) {
            case 1:
                int i = message.getData().getInt("second");
                this.activity.unclickButton.setText("重新获取(" + i + "秒)");
                return;
            case 2:
                this.activity.unclickButton.setVisibility(8);
                this.activity.getCheckCodeButton.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
