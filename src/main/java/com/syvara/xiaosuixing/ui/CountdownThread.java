/*
 * Posts to RegistActivity's handler from its own thread, creating a fresh Message and Bundle each
 * second.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.os.Message;

/**
 * 获取验证码后的60秒倒计时：每秒发送what 1（"second"为剩余秒数），结束时发送what 2。
 */
class CountdownThread extends Thread {
	final RegistActivity activity;

	CountdownThread(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The first message carries 60 and the last carries 1. what 2 comes one sleep later, about
		// 60 s after start.
		for (int second = 60; second > 0; second--) {
			Message msg = activity.handler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putInt("second", second);
			msg.setData(data);
			activity.handler.sendMessage(msg);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.handler.sendEmptyMessage(2);
	}
}
