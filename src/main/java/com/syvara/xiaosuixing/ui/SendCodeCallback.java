/*
 * Handles the reply to RegistActivity's verification-code request. The dialog is dismissed first.
 * A usable reply toasts "已发送请求" (request sent) and starts the resend countdown through startTimer.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class SendCodeCallback implements ResponseCallback {
    final RegistActivity activity;

    SendCodeCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onSuccess(String content) {
        this.activity.progressDialog.dismiss();
        try {
            if (CommonUtils.handleResponse(this.activity, this.activity.context, content)) {
                Toast.makeText(this.activity.context, "已发送请求 ", Toast.LENGTH_SHORT).show();
                // startTimer runs only when handleResponse accepts the reply; failures and parse
                // errors leave it unstarted.
                this.activity.startTimer();
            }
        } catch (JSONException e) {
            Toast.makeText(this.activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        this.activity.progressDialog.dismiss();
        // A null body means no response from the server; any other content is reported as a
        // connection failure.
        if (content == null) {
            Toast.makeText(this.activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
