/*
 * Handles a response by letting CommonUtils check it and, when accepted, parsing it with
 * ApplyCardResponse.getRegisteResponse. Success and failure both dismiss the progress dialog and
 * close the activity. A JSON error adds a toast before closing. On failure, the toast tells a null
 * response, meaning no server reply, apart from a failed connection.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.ApplyCardResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class UnlockResponseCallback implements ResponseCallback {
    final GestureUnlockActivity activity;

    UnlockResponseCallback(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (CommonUtils.handleResponse(activity, activity.context, response)) {
                ApplyCardResponse.getRegisteResponse(response);
            }
        } catch (JSONException e) {
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Runs after the try, so the dialog closes and the screen finishes whether parsing
        // succeeded, threw, or the response was rejected.
        activity.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(String response) {
        activity.progressDialog.dismiss();
        activity.finish();
        if (response == null) {
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, "连接服务器失败,请检查网络连接",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
