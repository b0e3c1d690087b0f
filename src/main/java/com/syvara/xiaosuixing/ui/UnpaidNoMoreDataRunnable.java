/*
 * Run by OrderNoPayFragment.onLoadMore 1000 ms after the last page is reached; sends message 0,
 * which ListUpdateHandler turns into a "no more data" toast and stopped animations.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Message;

class UnpaidNoMoreDataRunnable implements Runnable {
    final OrderNoPayFragment fragment;

    UnpaidNoMoreDataRunnable(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        this.fragment.handler.sendMessage(msg);
    }
}
