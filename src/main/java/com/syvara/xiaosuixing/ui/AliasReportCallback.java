/*
 * Handles the server reply to the alias report sent from LoginCallback by passing it to the shared
 * response handler with a null context, and ignores failures.
 */
package com.syvara.xiaosuixing.ui;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class AliasReportCallback implements ResponseCallback {

    final LoginActivity activity;

    AliasReportCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            CommonUtils.handleResponse(activity, null, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
    }

}
