/*
 * Handles a tap on a group row by using the row's name text as the key into the owner's
 * messageMap. It opens the group screen with that group's messages and name, marks the type
 * checked in storage and reloads with code 1.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.db.MessageDao;

/**
 * Handles a click on a message group row: opens the group's message list,
 * marks the group as read and refreshes the unread count display.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.msg_box_group_name_TV);
        if (tv != null) {
            String name = tv.getText().toString();
            owner.messageMap.get(name);

            Intent intent = new Intent(owner.context, MessageGroupActivity.class);
            // Throws if the name is not a key in messageMap, since get then returns null.
            intent.putExtra("data", owner.messageMap.get(name).getInfoList());
            intent.putExtra("title", name);
            owner.startGroupIntent(intent);

            new MessageDao(owner.context).markTypeChecked(name);
            owner.loadMessages(1);
        }
        // Sent on every tap, even when the row has no name view.
        Intent refreshIntent = new Intent("com.aoliwei.woyinzhihui.NewMessage");
        owner.context.sendBroadcast(refreshIntent);
    }

    final MessageBoxFragment owner;

    GroupItemClickListener(MessageBoxFragment owner) {
        this.owner = owner;
    }
}
