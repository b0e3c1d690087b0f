/*
 * Handles the reply to the location upload sent at login. On success it joins the returned group
 * ids into one comma-separated string and hands it to the activity's reportAppGroups. On a network
 * failure it closes the loading dialog, finishes the activity and shows a toast.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.LocationResponse;
import com.syvara.xiaosuixing.models.bean.PushGroup;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;

class LocationCallback implements ResponseCallback {

    final LoginActivity activity;

    LocationCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            boolean isSuccess = CommonUtils.handleResponse(activity, null, result);
            if(isSuccess) {
                LocationResponse response = LocationResponse.getRegisteResponse(result);
                ArrayList<PushGroup> appgroups = response.getAppgroups();
                StringBuffer strGrpids = new StringBuffer();
                // Commas go only between items, so groups with ids 3, 7 and 9 give "3,7,9", and an
                // empty list gives an empty string.
                for (int i = 0; i< appgroups.size(); i++) {
                    strGrpids.append(appgroups.get(i).getGrpid());
                    if ( i < appgroups.size()-1) {
                        strGrpids.append(",");
                    }
                }
                activity.reportAppGroups(strGrpids.toString());
            }

        } catch (JSONException e) {
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        // Only the failure path finishes the login activity; onSuccess leaves that to the other
        // login steps.
        activity.loadingDialog.dismiss();
        activity.finish();
        if(result == null){
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

}
