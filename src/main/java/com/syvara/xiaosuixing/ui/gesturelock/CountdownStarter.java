/*
 * Locks the unlock screen for a timed period: it clears and disables the pattern view, then starts
 * a 30001 ms LockCountDownTimer that ticks every 1000 ms.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

class CountdownStarter implements Runnable {
    final GestureUnlockActivity activity;

    CountdownStarter(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
        activity.patternView.setEnabled(false);
        activity.countDownTimer = new LockCountDownTimer(this, 30001, 1000);
        activity.countDownTimer.start();
    }
}
