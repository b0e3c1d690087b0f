package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the advert pager to the next page on what = 0 (sent by AdvertisementCountdown).
 */
class AdvertisementHandler extends Handler {
	final AdvertisementActivity activity;

	AdvertisementHandler(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.viewPager.setCurrentItem(activity.currentPage + 1);
			break;
		default:
			break;
		}
	}
}
