/*
 * Handles the reply to the request AppListActivity sends. It shows a success toast and closes the
 * activity only when handleResponse returns true, and shows toasts for parse errors, a null
 * failure response and failed connections.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class AppListCallback implements ResponseCallback {
    final AppListActivity ac;

    AppListCallback(AppListActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A false result or a JSONException keeps the activity open.
            if (CommonUtils.handleResponse(ac, ac.context, response)) {
                Toast.makeText(ac.context, "操作成功", Toast.LENGTH_SHORT)
                        .show();
                ac.finish();
            }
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
