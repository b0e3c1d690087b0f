/*
 * Drives the resend-code countdown on RegistActivity. Message 1 shows the disabled button labelled
 * with the seconds left from the "second" extra. Message 2 swaps back to the clickable button.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
    final RegistActivity activity;

    CountdownHandler(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // These two lines run for every message, so an unknown what still leaves the disabled
        // button showing.
        this.activity.unclickButton.setVisibility(View.VISIBLE);
        this.activity.getCheckCodeButton.setVisibility(View.GONE);
        switch (message.what) {
            case 1:
                int seconds = message.getData().getInt("second");
                this.activity.unclickButton.setText("重新获取(" + seconds + "秒)");
                return;
            case 2:
                this.activity.unclickButton.setVisibility(View.GONE);
                this.activity.getCheckCodeButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
