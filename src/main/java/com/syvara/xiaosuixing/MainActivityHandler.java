/*
 * Handler for MainActivity that re-arms the back-press exit guard by setting backPressArmed to
 * true when message 1 arrives; it ignores other messages.
 */
package com.syvara.xiaosuixing;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.backPressArmed = true;
			break;

		}
	}

}
