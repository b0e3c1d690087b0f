/*
 * Recolours the tabs and slides the cursor when a page is selected; the scroll callbacks do
 * nothing.
 */
package com.syvara.xiaosuixing.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.syvara.xiaosuixing.R;

class TransactionsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final TransactionsFragment fragment;

	TransactionsPageChangeListener(TransactionsFragment fragment) {
		this.fragment=fragment;
	}

	/*滑动状态...*/
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/*页面选中后切换标签颜色并移动游标*/
	@Override
	public void onPageSelected(int index) {
		if (index == 0) {
			fragment.allTextView.setTextColor(fragment.getResources().getColor(
					R.color.green));
			fragment.noPayTextView.setTextColor(fragment.getResources().getColor(
					R.color.black));
		} else {
			fragment.allTextView.setTextColor(fragment.getResources().getColor(
					R.color.black));
			fragment.noPayTextView.setTextColor(fragment.getResources().getColor(
					R.color.green));
		}
		// Slides from the old page's offset to the new page's offset. For example, with
		// cursorOffset 540 on a 1080-pixel screen, going from page 0 to page 1 slides from 0 to
		// 540 pixels.
		Animation animation = new TranslateAnimation(fragment.cursorOffset
				* fragment.currentPage, fragment.cursorOffset * index, 0, 0);
		// Keeps the cursor at its end position after the 300 ms slide.
		animation.setFillAfter(true);
		animation.setDuration(300);
		fragment.cursorView.startAnimation(animation);
		// Stored after the animation is built, so the next slide starts where this one ended.
		fragment.currentPage = index;

	}

}
