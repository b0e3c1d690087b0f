/*
 * Handles the result of the default-apps request. A response accepted by
 * CommonUtils.handleResponse is parsed through IndexAppResponse, cached in the "Default"
 * preferences, and shown by rebuilding the host's app grid. On failure, the last cached response
 * is parsed again so the grid can still fill, and then a toast reports the failure.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class DefaultAppsCallback implements ResponseCallback {
    final IndexFragment host;

    DefaultAppsCallback(IndexFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String responseJson) {
        try {
            // Only a response that handleResponse accepts is parsed, stored and shown. A
            // JSONException shows a JSON parse error toast instead.
            if (CommonUtils.handleResponse(host.getActivity(), host.activity, responseJson)) {
                IndexAppResponse.getRegisteResponse(responseJson);
                SharedPreferences sp = host.activity.getSharedPreferences("Default", Context.MODE_PRIVATE);
                SharedPreferences.Editor edior = sp.edit();
                edior.putString("json", responseJson);
                // commit writes synchronously, so the cache is saved before the grid is rebuilt.
                edior.commit();
                host.refreshAppGrid();
            }
        } catch (JSONException e) {
            Toast.makeText(host.activity, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        SharedPreferences sp = host.activity.getSharedPreferences("Default", Context.MODE_PRIVATE);
        String jsonData;
        try {
            jsonData = sp.getString("json", "");
            // An empty string means nothing was ever cached, so the grid is left unchanged.
            // Malformed cached JSON is only logged.
            if (!jsonData.equals("")) {
                IndexAppResponse.getRegisteResponse(jsonData);
                host.refreshAppGrid();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A null message shows a server-not-responding toast. Any other message shows a toast
        // asking the user to check the network connection.
        if (errorMsg==null) {
            Toast.makeText(host.activity, "服务器无响应", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(host.activity, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
