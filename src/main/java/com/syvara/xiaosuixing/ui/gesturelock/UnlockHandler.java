/*
 * Maps message codes to actions on the activity's handler thread. Code 1001 sets the JPush alias
 * from msg.obj with aliasCallback, and 1002 sets the tag set from msg.obj with tagsCallback. Code
 * 1 sets readyToExit back to true. On timeout, the callbacks re-post 1001 or 1002 after 60
 * seconds.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

class UnlockHandler extends Handler {
    private
    final GestureUnlockActivity activity;

    UnlockHandler(GestureUnlockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                cn.jpush.android.api.JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        (String) msg.obj,
                        null, activity.aliasCallback);
                break;
            case 1002:
                cn.jpush.android.api.JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        null, (Set<String>) msg.obj,
                        activity.tagsCallback);
                break;
            case 1:
                activity.readyToExit = true;
                break;
            default:
        }
    }
}
