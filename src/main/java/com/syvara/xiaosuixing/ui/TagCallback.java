/*
 * Receives the push library's result for setting tags and logs a message for each outcome. On code
 * 6002 it schedules a retry through the activity's login handler.
 */
package com.syvara.xiaosuixing.ui;

import com.syvara.xiaosuixing.jpush.JPushHelper;

import java.util.Set;

class TagCallback implements cn.jpush.android.api.TagAliasCallback {

	final LoginActivity activity;

	TagCallback(LoginActivity activity) {
		this.activity = activity;
	}

    @Override
    public void gotResult(int code, final String alias, final Set<String> tags) {
        String logs ;
        switch (code) {
            case 0 : 
                logs = "Set tag and alias success";
                break;
            case 6002 :
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                if (JPushHelper.isConnected(activity.getApplicationContext())) {
                	// Re-posts message 1002 with the same tag set after 60 000 ms, but only while
                	// connected; LoginMessageHandler turns it back into a set-tags call.
                	activity.loginHandler.sendMessageDelayed(activity.loginHandler.obtainMessage(1002, tags), 1000 * 60);
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
        }
        JPushHelper.showMessage(logs, activity.getApplicationContext());
    }

}
