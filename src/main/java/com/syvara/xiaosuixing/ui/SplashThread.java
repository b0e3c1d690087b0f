package com.syvara.xiaosuixing.ui;

import android.os.SystemClock;

/**
 * Waits out the splash time, then asks SplashHandler (what = 1) to open the main screen.
 */
class SplashThread extends Thread {
	final SplashActivity activity;

	SplashThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SystemClock.sleep(2000);
		activity.handler.sendEmptyMessage(1);
	}
}
