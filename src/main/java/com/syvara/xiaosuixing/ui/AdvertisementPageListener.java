/*
 * Tracks the ad pager's position by writing each newly selected page index into the activity's
 * currentPage field; scroll callbacks are ignored.
 */
package com.syvara.xiaosuixing.ui;

import android.support.v4.view.ViewPager;

class AdvertisementPageListener implements ViewPager.OnPageChangeListener {
	 final AdvertisementActivity activity;

	AdvertisementPageListener(AdvertisementActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only selection updates state, so currentPage follows settled pages, not positions passed
		// mid-swipe.
		activity.currentPage = position;
	}

}
