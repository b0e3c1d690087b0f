/*
 * Watches a path through FileObserver. Whenever an event names the file gesture.key, it sets
 * GestureLockManager.patternSet to whether patternFile now has a non-zero length, and events with
 * a null path fail the equals check.
 */
package com.syvara.xiaosuixing.ui.gesturelock.views;

import android.os.FileObserver;
import android.util.Log;

class GestureKeyObserver extends FileObserver {

    public GestureKeyObserver(String path, int mask) {
        super(path, mask);
    }

    @Override
    public void onEvent(int event, String path) {
        Log.d("LockPatternUtils", "file path" + path);
        if ("gesture.key".equals(path)) {
            Log.d("LockPatternUtils", "lock pattern file changed");
            GestureLockManager.patternSet.set(GestureLockManager.patternFile.length() > 0);
        }
    }
}
