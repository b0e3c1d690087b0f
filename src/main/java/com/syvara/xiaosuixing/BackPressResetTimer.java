/*
 * Clears MainActivity's backPressArmed flag when built. run waits 2000 ms, then sends what 1 to
 * the activity's handler, even if interrupted.
 */
package com.syvara.xiaosuixing;

/**
 * 两秒内再按一次返回键退出，之后恢复
 */
class BackPressResetTimer extends Thread {

	final MainActivity activity;

	BackPressResetTimer(MainActivity activity) {
		this.activity = activity;
		activity.backPressArmed = false;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(1);
	}
}
