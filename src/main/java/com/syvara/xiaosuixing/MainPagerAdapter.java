/*
 * Supplies the pages of the main pager from a fragment list given by the caller. A position
 * indexes straight into that list, so the page order and count follow the list.
 */
package com.syvara.xiaosuixing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager, List fragmentList) {
        super(fragmentManager);
        this.activity = activity;
        // The raw List is stored as List<Fragment>, so every element must be a Fragment or getItem
        // throws ClassCastException.
        this.fragments = fragmentList;
    }

    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
