/*
 * Runnable that clears the unlock screen's pattern view; the unlock listener posts it 2000 ms
 * after a wrong entry.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

class ClearUnlockPatternTask implements Runnable {
    final GestureUnlockActivity activity;

    ClearUnlockPatternTask(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }
}
