/*
 * Cancel button of the not-logged-in dialog: it dismisses the dialog and broadcasts the logout
 * action, starting no login screen.
 */
package com.syvara.xiaosuixing.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvara.xiaosuixing.views.CustomDialog;

class NotLoginCancelListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final Context context;

    NotLoginCancelListener(CustomDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // 发送退出广播
        Intent intent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
        context.sendBroadcast(intent);
    }
}
