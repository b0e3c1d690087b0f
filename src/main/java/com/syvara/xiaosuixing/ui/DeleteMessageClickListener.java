/*
 * Deletes one stored message, sends a refresh broadcast, reloads the owner's messages and closes
 * its dialog.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;

import com.syvara.xiaosuixing.db.MessageDao;

/**
 * Deletes only the selected message, broadcasts a refresh event, reloads
 * the list and dismisses the dialog.
 */
class DeleteMessageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        MessageDao dao = new MessageDao(owner.context);
        // The list position is shifted by one before indexing messages, so position 3 deletes
        // messages.get(2).
        dao.deleteMessage(owner.messages.get(position - 1));
        Intent intent = new Intent("com.aoliwei.woyinzhihui.refreshMessage");
        owner.context.sendBroadcast(intent);
        // The reload runs after the delete so the list drops the removed message.
        owner.loadMessages();
        owner.copyDialog.dismiss();
    }

    final MessageGroupActivity owner;
    private final int position;

    DeleteMessageClickListener(MessageGroupActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
