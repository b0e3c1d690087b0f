/*
 * Keeps MainActivity's bottom tabs in step with the pager. Each selection first resets the tab
 * named by currentTab, then highlights the new page's tab and records it in currentTab.
 */
package com.syvara.xiaosuixing;

import android.support.v4.view.ViewPager;

import com.syvara.xiaosuixing.models.LoginResponse;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.resetTabIcons();
		switch (position) {
		case 0: // 消息中心
			// Message center and transactions need a login response. Without one, the tab stays
			// unhighlighted, currentTab keeps its old value and the not-login dialog opens.
			// Example: swiping from home to page 3 while logged out clears the home button, leaves
			// currentTab at 2 and shows the dialog.
			if (LoginResponse.loginResponse != null) {
				activity.centerIcon.setBackgroundResource(R.drawable.selector_main_menu_message_center_pressed);
				activity.centerText.setTextColor(activity.getResources().getColor(R.color.white));
				activity.currentTab = position;
			} else {
				activity.showNotLoginDialog();
			}
			break;
		case 1: // 全部应用
			activity.allAppIcon.setBackgroundResource(R.drawable.selector_main_menu_allapp_pressed);
			activity.allAppText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.currentTab = position;
			break;
		case 2: // 首页
			activity.indexButton.setBackgroundResource(R.drawable.selector_main_menu_index_pressed);
			activity.currentTab = position;
			break;
		case 3: // 交易记录
			if (LoginResponse.loginResponse != null) {
				activity.transactionsIcon.setBackgroundResource(R.drawable.selector_main_menu_transactions_pressed);
				activity.transactionsText.setTextColor(activity.getResources().getColor(R.color.white));
				activity.currentTab = position;
			} else {
				activity.showNotLoginDialog();
			}
			break;
		case 4: // 更多
			activity.moreIcon.setBackgroundResource(R.drawable.selector_main_menu_more_pressed);
			activity.moreText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.currentTab = position;
			break;
		}
	}

	/**
	 * Scroll state and progress are not used; only the final selection matters.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

}
