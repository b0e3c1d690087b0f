/*
 * Runnable that clears the pattern drawn on the set-lock screen's pattern view each time it runs.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

class ClearSetPatternTask implements Runnable {
    final GestureLockSetActivity activity;

    ClearSetPatternTask(GestureLockSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
