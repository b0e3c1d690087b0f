/*
 * Handler that advances the host's banner pager by one page for each message AutoScrollThread
 * sends.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

class IndexScrollHandler extends Handler {
    final IndexFragment host;

    IndexScrollHandler(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() + 1);
    }
}
