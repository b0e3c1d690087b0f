/*
 * Copies the text shown in a given message row to the system clipboard, then shows a toast and
 * closes the owner's copy dialog.
 */
package com.syvara.xiaosuixing.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;

/**
 * Copies the selected message's text to the clipboard and shows a toast.
 */
class CopyTextClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Reads from the row view given at construction, not from the clicked view.
        String text = ((TextView) itemView.findViewById(R.id.msg_item_context_TV)).getText().toString();
        ClipboardManager clipboard = (ClipboardManager) owner.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(owner.context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        // The dialog closes only after the copy and the toast.
        owner.copyDialog.dismiss();
    }

    final MessageGroupActivity owner;
    private final View itemView;

    CopyTextClickListener(MessageGroupActivity owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }
}
