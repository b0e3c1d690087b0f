package com.syvara.xiaosuixing;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;

import java.util.List;

class MainPagerAdapter extends t {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, android.support.v4.app.n fragmentManager, List fragmentList) {
        super(fragmentManager);
        this.activity = activity;
        this.fragments = fragmentList;
    }

    private List<Fragment> fragments;

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
