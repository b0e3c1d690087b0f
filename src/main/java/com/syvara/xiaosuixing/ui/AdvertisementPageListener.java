package com.syvara.xiaosuixing.ui;

import android.support.v4.view.ViewPager;

/**
 * Tracks the selected advertisement page in activity.currentPage. Scroll events are ignored.
 */
class AdvertisementPageListener implements ViewPager.OnPageChangeListener {
	 final AdvertisementActivity activity;

	AdvertisementPageListener(AdvertisementActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

}
