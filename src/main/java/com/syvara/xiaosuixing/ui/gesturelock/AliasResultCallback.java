/*
 * Receives the JPush result of an alias request sent through the activity's handler and shows a
 * message for the result code. When the code is 6002 and the device is connected, it posts the
 * same alias to the handler again as message 1001 after 60 seconds. Each timeout therefore
 * schedules a new attempt.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import com.syvara.xiaosuixing.jpush.JPushHelper;

import java.util.Set;

class AliasResultCallback implements cn.jpush.android.api.TagAliasCallback {
    final GestureUnlockActivity activity;

    AliasResultCallback(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs = "";
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                if (JPushHelper
                        .isConnected(activity.getApplicationContext())) {
                    activity.handler.sendMessageDelayed(
                            activity.handler.obtainMessage(1001, alias),
                            1000 * 60);
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
        }
        JPushHelper.showMessage(logs,
                activity.getApplicationContext());
    }
}
