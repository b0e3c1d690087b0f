package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the options dialog when the user long-presses a single message
 * item, then refreshes the list.
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.showCopyDialog(view, "确定删除这条记录?", position);
        owner.adapter.notifyDataSetChanged();
        return true;
    }

    final MessageGroupActivity owner;

    MessageItemLongClickListener(MessageGroupActivity owner) {
        this.owner = owner;
    }
}
