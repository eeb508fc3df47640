package com.obvira.control.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 描述：报告页的FragmentPagerAdapter: one page per fragment of the list, in its order, so that the
 * CircleIndicator shows one dot per page.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public MainAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
