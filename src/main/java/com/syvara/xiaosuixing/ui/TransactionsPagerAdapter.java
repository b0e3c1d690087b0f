/*
 * Supplies the two order pages from the fragment's list to the ViewPager. It also keeps the
 * fragment's page fields pointing at the fragments actually attached.
 */
package com.syvara.xiaosuixing.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

class TransactionsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	// 界面fragment list
	private List<Fragment> fragments;
	final TransactionsFragment fragment;

	public TransactionsPagerAdapter(TransactionsFragment fragment,android.support.v4.app.FragmentManager fm,List fragments) {
		super(fm);
		this.fragment=fragment;
		this.fragments = fragments;
	}

	/** 获取指定位置的fragment */
	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	/** 获取要显示的fragment数量 */
	@Override
	public int getCount() {
		return fragments.size();
	}

	/** 系统重建后，页面是管理器恢复的fragment，记下它们以便交易结果送到显示的页面 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment page = (Fragment) super.instantiateItem(container, position);
		if (page instanceof OrderNoPayFragment) {
			fragment.unpaidFragment = (OrderNoPayFragment) page;
		} else {
			// Any page that is not the unpaid one is taken as the all-orders page, which holds
			// while the list contains just these two types.
			fragment.allFragment = (OrderAllFragment) page;
		}
		return page;
	}

	/**
	 * The empty body replaces FragmentPagerAdapter's detach, so pages stay attached when they are
	 * scrolled away.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
