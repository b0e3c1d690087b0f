/*
 * Handles the response of a group list request. When CommonUtils accepts it, the group ids are
 * joined with commas and passed to setTags, which sends them to JPush as tags. A JSON error shows
 * a toast. A failed request dismisses the progress dialog, closes the activity, and shows a toast
 * that depends on whether any response arrived.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.LocationResponse;
import com.syvara.xiaosuixing.models.bean.PushGroup;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;

class GroupsResponseCallback implements ResponseCallback {
    final GestureUnlockActivity activity;

    GroupsResponseCallback(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (CommonUtils.handleResponse(activity, null, response)) {
                LocationResponse groupResponse = LocationResponse
                        .getRegisteResponse(response);
                ArrayList<PushGroup> groups = groupResponse
                        .getAppgroups();
                StringBuffer sb = new StringBuffer();
                // Commas go only between ids, so ids 3, 7 and 9 give "3,7,9"; an empty group list
                // gives an empty string, which setTags ignores.
                for (int i = 0; i < groups.size(); i++) {
                    sb.append(groups.get(i).getGrpid());
                    if (i < groups.size() - 1) {
                        sb.append(",");
                    }
                }
                activity.setTags(sb.toString());
            }
        } catch (JSONException e) {
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        activity.progressDialog.dismiss();
        activity.finish();
        if (response == null) {
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(activity.context, "连接服务器失败,请检查网络连接",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
