/*
 * On each broadcast, scrolls the main pager to page 2 with animation, sets the index button to its
 * pressed background and records 2 as the current tab.
 */
package com.syvara.xiaosuixing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class Tab2SelectReceiver extends BroadcastReceiver {
    final MainActivity activity;

    Tab2SelectReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.viewPager.setCurrentItem(2, true);
        activity.indexButton.setBackgroundResource(R.drawable.selector_main_menu_index_pressed);
        activity.currentTab = 2;
        // unpaidCountText is static on MainActivity, so it is reached through the class rather
        // than the stored activity.
        MainActivity.unpaidCountText.setVisibility(View.GONE);
    }
}
