/*
 * Supplies the home banner pages to a ViewPager from the fragment's pageViews list. With more than
 * one advert the count is Integer.MAX_VALUE, so the pager can scroll on without end. Each position
 * maps back to a page by modulo, e.g. position 7 with 3 pages shows page 1.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;

public class IndexBannerAdapter extends android.support.v4.view.PagerAdapter {

	final IndexFragment fragment;
	private int advertCount;
	
	public IndexBannerAdapter(IndexFragment fragment, int advertCount) {
		this.fragment = fragment;
		this.advertCount = advertCount;
	}

	@Override
	public int getCount() {
		if (advertCount == 1) {
			return 1;
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragment.pageViews.get(position % fragment.pageViews.size()));
		return fragment.pageViews.get(position % fragment.pageViews.size());
	}
}
