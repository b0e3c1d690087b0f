/*
 * Background loop that posts an empty message to the host's scroll handler every 3 seconds until
 * the host clears autoScrolling.
 */
package com.syvara.xiaosuixing.ui;

import android.os.SystemClock;

class AutoScrollThread extends Thread {
    final IndexFragment host;

    AutoScrollThread(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        while (host.autoScrolling) {
            SystemClock.sleep(3000);
            host.scrollHandler.sendEmptyMessage(0);
        }
    }
}
