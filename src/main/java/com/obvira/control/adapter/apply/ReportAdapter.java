/*
 * Pages a list of fragments in a ViewPager, one page per entry, returning the fragment stored at
 * each position.
 */
package com.obvira.control.adapter.apply;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 描述：仪表盘FragmentPagerAdapter
 */

public class ReportAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public ReportAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public ReportAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public int getCount() {
        // Reports one page per fragment, since each fragment instance can be added only once.
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Taking the position modulo the list size keeps the index inside the list; because
        // getCount equals the size, positions already fall within it.
        position=position % fragmentList.size();
        return fragmentList.get(position);

    }
}
