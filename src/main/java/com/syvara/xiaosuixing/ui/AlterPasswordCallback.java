/*
 * Handles the reply to a password-change request from AlterPassworActivity, showing a success
 * toast and closing the screen. A null failure response is reported as no reply from the server,
 * and any other as a failed connection.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class AlterPasswordCallback implements ResponseCallback {
    final AlterPassworActivity ac;

    AlterPasswordCallback(AlterPassworActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (CommonUtils.handleResponse(ac, ac.context, response)) {
                Toast.makeText(ac.context, "修改登录密码成功", Toast.LENGTH_SHORT).show();
            }
            // finish runs whether or not handleResponse returned true, so the screen closes on any
            // parsable reply; only a JSONException keeps it open.
            ac.finish();
        } catch (JSONException e) {
            Toast.makeText(ac.context, "json解析错误", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        if (response == null) {
            Toast.makeText(ac.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ac.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
