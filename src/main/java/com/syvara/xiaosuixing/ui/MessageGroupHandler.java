package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

/**
 * On message 0, refreshes the message adapter and the activity's views
 * on the main thread.
 */
class MessageGroupHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.adapter.notifyDataSetChanged();
                owner.stopLoading();
                break;
        }
    }

    final MessageGroupActivity owner;

    MessageGroupHandler(MessageGroupActivity owner) {
        this.owner = owner;
    }
}
