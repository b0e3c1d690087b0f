/*
 * Countdown started by CountdownStarter while the unlock screen is locked. Its ticks restore the
 * drawing prompt near the end, and finishing re-enables the pattern view and resets the
 * wrong-attempt count.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.graphics.Color;
import android.os.CountDownTimer;

class LockCountDownTimer extends CountDownTimer {
    final CountdownStarter owner;

    LockCountDownTimer(CountdownStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left minus one; with 30001 ms the first tick gives 29, and below 2000 ms
        // the value reaches 0 or less.
        int time = (int) (millisUntilFinished / 1000) - 1;
        if (time <= 0) {
            owner.activity.tipText.setText("请绘制手势密码");
            owner.activity.tipText.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onFinish() {
        owner.activity.patternView.setEnabled(true);
        owner.activity.wrongAttempts = 0;

    }
}
