/*
 * Clears readyToExit when built, then waits 2000 ms with SystemClock.sleep, which ignores
 * interrupts, and sends what 1 to the activity's handler.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.os.SystemClock;

/**
 * 按返回键后2秒内再按一次退出，2秒后恢复
 */
class ExitTimer extends Thread {
    final GestureUnlockActivity activity;

    ExitTimer(GestureUnlockActivity activity) {
        super();
        this.activity = activity;
        activity.readyToExit = false;
    }

    @Override
    public void run() {
        SystemClock.sleep(2000);
        activity.handler.sendEmptyMessage(1);
    }
}
