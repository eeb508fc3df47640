/*
 * Feeds an indicator view pager from the fragment list it is given. Tab labels come from a fixed
 * two-entry array, indexed by the same position as the pages. The indicator reads getCount and
 * then asks for one tab view and one fragment per position. Unlike the music detail adapter, it
 * inflates its own tab layout.
 */
package com.obvira.control.adapter.teach;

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
 * A paid recorded course's two tabs, the course intro and its chapters, over the fragments given.
 */
public class SubjectDetaiRemindAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Position 0 is labelled 课程介绍 and position 1 课程章节. Pass the fragments in that order, and no
     * more than two of them.
     */
    private String[] title = {"课程介绍", "课程章节"};
    private Context context;
    private ArrayList<Fragment> fragmentlist;

    public SubjectDetaiRemindAdapter(FragmentManager fragmentManager, Context context,
            ArrayList<Fragment> fragmentlist) {
        super(fragmentManager);
        this.context = context;
        this.fragmentlist = fragmentlist;
    }

    @Override
    public int getCount() {
        return fragmentlist.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The tab view is inflated only when none is recycled. Its root must be a TextView for the
        // cast below to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .subject_detail_viewpager_indicator, container, false);
        }
        ((TextView) convertView).setText(title[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the caller's fragment itself and makes no copy.
        return fragmentlist.get(position);
    }
}
