/*
 * Completes registration in RegistActivity. A usable reply saves the phone number as "userid" in
 * the "account" preferences and closes the screen. The first successful registration, tracked by
 * the "isFirstInRegis" flag, also opens the next screen. The progress dialog is dismissed for
 * every reply before anything else.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class RegisterCallback implements ResponseCallback {
    final RegistActivity activity;

    RegisterCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onSuccess(String content) {
        this.activity.progressDialog.dismiss();
        try {
            if (CommonUtils.handleResponse(this.activity, this.activity.context, content)) {
                Toast.makeText(this.activity.context, "注册成功,请登录", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit();
                // commit writes synchronously, so the user id is stored before the activity
                // finishes.
                edit.putString("userid", this.activity.phone);
                edit.commit();
                SharedPreferences prefs = this.activity.getSharedPreferences("firstInRegis", Context.MODE_PRIVATE);
                // The flag defaults to true, so the first success opens the next screen and sets
                // the flag to false; later successes only close the screen.
                if (prefs.getBoolean("isFirstInRegis", true)) {
                    SharedPreferences.Editor firstEditor = prefs.edit();
                    firstEditor.putBoolean("isFirstInRegis", false);
                    firstEditor.commit();
                    this.activity.startNextScreen();
                    this.activity.finish();
                } else {
                    this.activity.finish();
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this.activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        this.activity.progressDialog.dismiss();
        // A null body is reported as no server response, anything else as a failed connection; a
        // rejected reply or JSON error leaves the screen open.
        if (content == null) {
            Toast.makeText(this.activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
