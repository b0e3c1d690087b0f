package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.models.EditSmartCardResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class EditSmartCardCallback implements com.syvara.xiaosuixing.callback.ResponseCallback {
    final EditSmartCardActivity activity;

    EditSmartCardCallback(EditSmartCardActivity editsmartcardactivity)
    {
        activity = editsmartcardactivity;
    }

    @Override
    public void onFailure(String s)
    {
        // A null and a non-null failure message give different toasts. Either way the activity
        // stays open.
        if(s == null)
        {
            Toast.makeText(activity.context, "\u670D\u52A1\u5668\u65E0\u54CD\u5E94", 0).show();
            return;
        } else
        {
            Toast.makeText(activity.context, "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5", 0).show();
            return;
        }
    }

    @Override
    public void onSuccess(String s)
    {
        try
        {
            // Nothing further happens here unless handleResponse accepts the body.
            if(CommonUtils.handleResponse(activity, activity.context, s))
            {
                // The result is discarded. This only has to parse, so malformed JSON reaches the
                // catch before the success toast and finish().
                EditSmartCardResponse.getRegisteResponse(s);
                Toast.makeText(activity.context, "\u4FEE\u6539\u6210\u529F", 0).show();
                activity.finish();
            }
        }
        catch(JSONException jsonexception)
        {
            Toast.makeText(activity.context, "json\u89E3\u6790\u9519\u8BEF", 0).show();
            jsonexception.printStackTrace();
        }
    }
}
