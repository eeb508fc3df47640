/*
 * Indicator adapter that pairs a list of fragments with tab labels. Each tab inflates a top-tab
 * layout and shows content[position], and each page returns the fragment at the same index.
 */
package com.obvira.control.adapter.common;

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
 * Tabs of one text each over a list of fragments: the tab at position i shows content[i], so the
 * fragments must be in the order of content.
 */
public class SingleTextIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] content;
    private Context context;
    /**
     * Sets the page count, so content needs at least as many entries as this list.
     */
    private ArrayList<? extends Fragment> fragmentList;

    public SingleTextIndicatorAdapter(FragmentManager fragmentManager, ArrayList<? extends Fragment> list, Context ctx, String[] content) {
        super(fragmentManager);
        this.fragmentList = list;
        this.context = ctx;
        this.content = content;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The layout's root must be a TextView, because the line below casts it to one.
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpagerindicator_tab_top, container, false);
        }
        ((TextView) convertView).setText(content[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the same fragment instance each time.
        return fragmentList.get(position);
    }
}
