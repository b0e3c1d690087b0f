/*
 * Handles the reply to saving an edited card. Failure toasts depend on whether the response is
 * null. An accepted success parses the body, confirms with a toast and closes the screen.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.models.EditSmartCardResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class EditSmartCardCallback implements com.syvara.xiaosuixing.callback.ResponseCallback {
    final EditSmartCardActivity activity;

    EditSmartCardCallback(EditSmartCardActivity editSmartCardActivity)
    {
        activity = editSmartCardActivity;
    }

    @Override
    public void onFailure(String response)
    {
        if(response == null)
        {
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            if(CommonUtils.handleResponse(activity, activity.context, response))
            {
                // The parsed result is not used. The call only turns a malformed body into a
                // JSONException, which skips the toast and finish.
                EditSmartCardResponse.getRegisteResponse(response);
                Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
                // The screen closes only after handleResponse accepts the response and the body
                // parses.
                activity.finish();
            }
        }
        catch(JSONException e)
        {
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
