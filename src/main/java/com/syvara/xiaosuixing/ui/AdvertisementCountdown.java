/*
 * Repeatedly sleeps three seconds and then checks the owning activity's page index against its
 * page list. Before the last page it sends message 0 to the activity's handler. On the last page
 * it opens the next screen once and finishes the activity.
 */
package com.syvara.xiaosuixing.ui;

import android.os.SystemClock;

/**
 * Background task that cycles through advertisement pages on a 3-second
 * interval, navigating to the next screen after the last page.
 */
class AdvertisementCountdown implements Runnable {
    @Override
    public void run() {

        // With no pages the loop never runs.
        while (owner.currentPage < owner.pageViews.size()) {
            if (!owner.hasNavigated) {
                SystemClock.sleep(3000);
                if (owner.currentPage == owner.pageViews.size() - 1) {
                    // Checked again after the sleep so the next screen opens only once.
                    if (!owner.hasNavigated) {
                        owner.hasNavigated = true;
                        owner.openNextScreen();
                        owner.currentPage++;
                        owner.finish();
                    }
                } else if (owner.currentPage < owner.pageViews.size() - 1) {
                    owner.handler.sendEmptyMessage(0);
                } else if (owner.currentPage > owner.pageViews.size() - 1) {
                    owner.currentPage++;
                }
            } else {
                break;
            }
        }
    }

    final AdvertisementActivity owner;

    AdvertisementCountdown(AdvertisementActivity owner) {
        this.owner = owner;
    }
}
