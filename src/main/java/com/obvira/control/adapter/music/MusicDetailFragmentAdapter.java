/*
 * Supplies the pages and tab labels of an indicator view pager. Each page's fragment comes from
 * the list it is given, and each tab's label comes from a fixed two-entry title array. Both are
 * looked up by the same position. The indicator sizes itself from getCount and then asks for a tab
 * view and a fragment at each position.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 视频详情的两个标签页: 简介 (MusicDetailIntroduceFragment) and 相关 (MusicDetailRelevantFragment).
 */
public class MusicDetailFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * The list must hold at most two fragments, because a tab at position 2 would index past this
     * array.
     */
    private String[] title = {"简介", "相关"};
    private ArrayList<Fragment> fragmentlist;
    private Context context;

    public MusicDetailFragmentAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentlist, Context context) {
        super(fragmentManager);
        this.fragmentlist = fragmentlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragmentlist.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as is and only relabelled. The cast below requires the
        // inflated layout's root to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpagerindicator_tab_top, container, false);
        }
        ((TextView) convertView).setText(title[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the list's own fragment instance, so the caller keeps ownership of the fragments
        // it passed in.
        return fragmentlist.get(position);
    }
}
