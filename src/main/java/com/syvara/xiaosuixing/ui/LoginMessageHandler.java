/*
 * Runs the delayed push retries posted by AliasCallback and TagCallback. Message 1001 carries an
 * alias and 1002 a tag set; each is passed back to the push library with the matching callback,
 * which may post another retry.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

class LoginMessageHandler extends Handler {

	final LoginActivity activity;

	LoginMessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// set alias
		case 1001:
			cn.jpush.android.api.JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, null,
					activity.aliasCallback);
			break;

		// set tags
		case 1002:
			cn.jpush.android.api.JPushInterface.setAliasAndTags(activity.getApplicationContext(), null,
					(Set<String>) msg.obj, activity.tagCallback);
			break;

		default:
			break;
		}
	}
}
