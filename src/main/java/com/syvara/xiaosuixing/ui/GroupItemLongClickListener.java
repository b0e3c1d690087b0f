package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows a confirmation dialog when the user long-presses a message group.
 */
class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.showConfirmDialog("确定删除这条记录?", position - 1);
        return true;
    }

    final MessageBoxFragment owner;

    GroupItemLongClickListener(MessageBoxFragment owner) {
        this.owner = owner;
    }
}
