package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.xiaosuixing.db.MessageDao;

/**
 * When a broadcast arrives, marks the current group's type as checked,
 * then refreshes the list.
 */
class MessageDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new MessageDao(context).markTypeChecked(owner.title);
        owner.loadMessages();
    }

    final MessageGroupActivity owner;

    MessageDeleteReceiver(MessageGroupActivity owner) {
        this.owner = owner;
    }
}
