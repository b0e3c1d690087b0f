/*
 * On any broadcast it is registered for, fills the login screen's user id field with the id saved
 * in the account preferences, or with empty text when none is saved.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class UserIdReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	UserIdReceiver(LoginActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onReceive(Context context, Intent intent) {
    	SharedPreferences prefs = activity.getSharedPreferences("account",Context.MODE_PRIVATE);
    	String userid = prefs.getString("userid", "");
    	activity.userIdInput.setText(userid);
    	
	}
}
