/*
 * Ends the splash screen when message 1 arrives. It starts MainActivity and finishes the splash
 * activity so Back does not return to it; other codes are ignored.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvara.xiaosuixing.MainActivity;

class SplashHandler extends Handler {
	 final SplashActivity activity;

	SplashHandler(SplashActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			activity.finish();// 销毁启动欢迎界面
			break;
		default:
			break;
		}
	}
}
