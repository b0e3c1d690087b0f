/*
 * Handles the reply to an app version check. Both outcomes first dismiss activity.progressDialog
 * if there is one. On success, the raw string goes through CommonUtils.handleResponse, and only a
 * true result leads to parsing a CheckVersionResponse. Its operaction then chooses between a
 * toast, quietly marking the version as checked, or opening the update dialog. A JSONException
 * from either step is printed and otherwise ignored.
 */
package com.syvara.xiaosuixing;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.CheckVersionResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class VersionCheckCallback implements ResponseCallback {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        // 版本查询完成
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        boolean success = false;
        try {
            success = CommonUtils.handleResponse(activity, activity.getApplicationContext(), responseString);

            if (success) {
                CheckVersionResponse response = CheckVersionResponse.getAppNewVersionResponse(responseString);
                String operaction = response.getOperaction();
                // The first "2" reply only sets versionChecked, without a toast. A later "2"
                // reply, once the flag is set, toasts the current version name. Any other
                // operaction opens the update dialog.
                if (activity.versionChecked && operaction.equals("2")) { // 已是最新版本
                    Toast.makeText(activity.context, "已经是最新版本(" + activity.getVersionName() + ")", Toast.LENGTH_SHORT).show();
                } else if (operaction.equals("2")) {
                    activity.versionChecked = true;
                } else { // 有新版本
                    activity.showVersionDialog(response);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String responseString) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
