/*
 * Confirm button of the not-logged-in dialog. It starts the gesture unlock screen or the login
 * screen, then dismisses the dialog and broadcasts the same logout action as the cancel button.
 */
package com.syvara.xiaosuixing.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.views.CustomDialog;

class NotLoginConfirmListener implements View.OnClickListener {
    private final Context context;
    private final CustomDialog dialog;

    NotLoginConfirmListener(Context context, CustomDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        //查看用户是否设置过手势密码
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String password = sp.getString("password", "");

        sp = context.getSharedPreferences("SetLock", Context.MODE_PRIVATE);
        // A missing lockState counts as enabled.
        boolean lockState = sp.getBoolean("lockState", true);

        boolean haveSet = MyApplication.getInstance().getGestureLockManager().isLockPatternSet();

        // Gesture unlock needs all four conditions: a pattern set, the lock enabled, and a saved
        // user id and password that are both non-empty; otherwise the login screen opens.
        if (haveSet && lockState && !userid.equals("") && !password.equals("")) {//若用户已经设置过手势密码
            Intent it = new Intent(context, GestureUnlockActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } else {// 直接跳到登录界面
            Intent intent = new Intent(context,
                    LoginActivity.class);
            // No FLAG_ACTIVITY_NEW_TASK is added here, so this start depends on context being an
            // Activity.
            context.startActivity(intent);
        }

        // The dialog closes only after the new screen has been started, and the logout broadcast
        // goes out last.
        dialog.dismiss();

        // 发送退出广播
        Intent intent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
        context.sendBroadcast(intent);
    }
}
