/*
 * Handles the reply listing the apps currently on the index page. It stores the parsed result in
 * the static IndexAppResponse.indexAppResponse, which AppListAdapter reads to pre-check its boxes.
 * It does not refresh any view itself.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class IndexAppCallback implements ResponseCallback {
    final AppGroupActivity ac;

    IndexAppCallback(AppGroupActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // When handleResponse returns false or parsing throws, the previous static value is
            // kept.
            if (CommonUtils.handleResponse(ac, ac.context, response)) {
                IndexAppResponse.indexAppResponse = IndexAppResponse
                        .getRegisteResponse(response);
            }
        } catch (JSONException e) {
            Toast.makeText(ac.context, "json解析错误", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        // A null response stands for no reply from the server; any other value is shown as a
        // connection failure.
        if (response == null) {
            Toast.makeText(ac.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ac.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
