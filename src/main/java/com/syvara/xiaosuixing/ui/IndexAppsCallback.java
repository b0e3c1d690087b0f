/*
 * Handles the per-user app list request. An accepted response is parsed through IndexAppResponse
 * and the host's grid is rebuilt. Unlike DefaultAppsCallback, nothing is cached and a failure only
 * shows a toast.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class IndexAppsCallback implements ResponseCallback {
    final IndexFragment host;

    IndexAppsCallback(IndexFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String responseJson) {
        try {
            if (CommonUtils.handleResponse(host.getActivity(), host.activity, responseJson)) {
                IndexAppResponse.getRegisteResponse(responseJson);
                host.refreshAppGrid();
            }
        } catch (JSONException e) {
            // A JSONException from handling the response shows a JSON parse error toast and leaves
            // the grid as it was.
            Toast.makeText(host.activity, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // A null errorMsg means the server did not respond. Otherwise the connection is reported
        // as failed.
        if (errorMsg==null) {
            Toast.makeText(host.activity, "服务器无响应", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(host.activity, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
