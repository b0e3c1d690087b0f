/*
 * Handles the result of the full app catalogue request for AppGroupActivity. On success it parses
 * the response into the activity's allAppResponse and rebuilds the list. On failure it shows a
 * toast and then replays a JSON string kept in shared preferences, so the list can still appear
 * without a connection.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AllAppResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class AllAppCallback implements ResponseCallback {
    final AppGroupActivity ac;

    AllAppCallback(AppGroupActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The list is parsed and rebuilt only when handleResponse returns true; a false result
            // leaves allAppResponse as it was.
            if (CommonUtils.handleResponse(ac, ac.context, response)) {
                ac.allAppResponse = AllAppResponse
                        .getRegisteResponse(response);
                ac.initAppList();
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

        // Fall back to the cached app list
        SharedPreferences sp = ac.context.getSharedPreferences("allapp",
                Context.MODE_PRIVATE);
        String json = sp.getString("json", "");

        try {
            // An empty string is the default when nothing is stored under "json" in the "allapp"
            // preferences, so with no cached copy the list is left untouched.
            if (!json.equals("")) {
                ac.allAppResponse = AllAppResponse
                        .getRegisteResponse(sp.getString("json", ""));
                ac.initAppList();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
