/*
 * Pages a ViewPager through the views held in the activity's pageViews list, adding a page's view
 * to the container when it is shown and removing it from the container when the pager drops it.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;

class AdvertisementPagerAdapter extends android.support.v4.view.PagerAdapter {

	final AdvertisementActivity activity;

	AdvertisementPagerAdapter(AdvertisementActivity advertisementActivity) {
		this.activity=advertisementActivity;
	}

	/*获取当前window中页面的总count*/
	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	    /*确定当前页面与需显示页面的一致性*/
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
		
		/*移除当前页面*/
		@Override
		public void destroyItem(ViewGroup view, int index, Object object) {
			view.removeView(activity.pageViews.get(index));
		}

		/*初始化页面*/
		@Override
		public Object instantiateItem(ViewGroup view, int index) {
			view.addView(activity.pageViews.get(index));
			// The view itself is returned as the page key, so the identity check in
			// isViewFromObject matches it to the view added just above.
			return activity.pageViews.get(index);
	}
}
