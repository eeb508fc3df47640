/*
 * Supplies the pages and tab labels for a tabbed view pager of question lists. The fragment list
 * given at construction sets both the page count and the page content. Tab labels come from a
 * fixed five-title array indexed by position.
 */
package com.obvira.control.adapter.question;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class QuestionViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Titles are indexed by tab position, so more than five fragments would make getViewForTab
     * throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] CONTENT = new String[]{"最新", "申请", "活动", "考试", "规划"};
    private ArrayList<Fragment> fragmentlist = null;
    private Context context;

    public QuestionViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentlist, Context context) {
        super(fragmentManager);
        this.fragmentlist = fragmentlist;
        this.context = context;

    }

    @Override
    public int getCount() {
        return fragmentlist != null ? fragmentlist.size() : 0;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated against the container without attaching; the cast below requires the layout
            // root to be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpagerindicator_tab_top, container, false);
        }
        TextView tvname = (TextView) convertView;
        tvname.setText(CONTENT[position]);

        // 10dp is turned into pixels for the current screen, e.g. 20px at density 2.0, and used as
        // left and right padding.
        int px = DensityUtils.dp2px(context, 10);
        tvname.setPadding(px, 0, px, 0);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // No null check here, unlike getCount; with a null list the pager asks for no pages, so
        // this is not reached.
        return fragmentlist.get(position);
    }
}
