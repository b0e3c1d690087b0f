/*
 * Deletes the confirmed message group and every stored message whose typename matches its name,
 * then reloads the list and broadcasts a new-message event.
 */
package com.syvara.xiaosuixing.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.syvara.xiaosuixing.db.MessageDao;

class MessageGroupDeleteListener implements DialogInterface.OnClickListener {
	final MessageBoxFragment fragment;
	private final int position;

	MessageGroupDeleteListener(MessageBoxFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageDao dao = new MessageDao(fragment.context);
		// The position was captured when the dialog opened, so the group list must not change
		// before the user confirms.
		dao.deleteGroup(fragment.messageGroups.get(position).getGroupName());
		dao.deleteMessagesBy("typename", new String[] {fragment.messageGroups.get(position).getGroupName()});
		fragment.loadMessages(1);
		Intent intent = new Intent("com.aoliwei.woyinzhihui.NewMessage");
    	fragment. context.sendBroadcast(intent);
	}
}
