/*
 * Gives its thread a message loop, blocking until that looper quits.
 */
package com.syvara.xiaosuixing.jpush;

import android.os.Looper;

class LooperThread implements Runnable {
    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
