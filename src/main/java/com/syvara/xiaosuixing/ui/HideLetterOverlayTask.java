/*
 * Hides the letter overlay; the letter listener posts this task with a delay after each jump.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;

class HideLetterOverlayTask implements Runnable {
	final SelectCityActivity activity;

	HideLetterOverlayTask(SelectCityActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {
		activity.overlay.setVisibility(View.GONE);   
	}
}
