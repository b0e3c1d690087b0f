/*
 * On each broadcast, scrolls MainActivity's pager to page 4 with animation. No other tab state
 * changes.
 */
package com.syvara.xiaosuixing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4SelectReceiver extends BroadcastReceiver {
    final MainActivity activity;

    Tab4SelectReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.viewPager.setCurrentItem(4, true);
    }
}
