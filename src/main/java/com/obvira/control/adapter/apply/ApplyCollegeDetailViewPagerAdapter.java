/*
 * Supplies the tabs and pages for a view pager with an indicator over a caller-supplied list of
 * lazy fragments. It has two default tab titles that a caller may replace. Each tab is a TextView
 * whose width is the measured text width times 1.3 plus 10 dp.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 文件描述 院校详情页（院校概括、申请相关）的适配器
 */
public class ApplyCollegeDetailViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private ArrayList<LazyFragment> fragmentlist = new ArrayList<LazyFragment>();
    /**
     * These defaults cover only two pages; a longer fragment list needs titles passed to the
     * constructor.
     */
    private String[] title = {"院校概括","申请相关"};

    /** Other screens (an event's page) give their own tab titles. */
    public ApplyCollegeDetailViewPagerAdapter(FragmentManager fragmentManager, ArrayList<LazyFragment> fragmentlist, Context context, String... title) {
        super(fragmentManager);
        this.fragmentlist = fragmentlist;
        this.context = context;
        // With no extra arguments the varargs array is empty and the defaults stay. Otherwise the
        // given titles replace the whole array and must cover every fragment position.
        if (title.length > 0) this.title = title;
    }


    @Override
    public int getCount() {
        return fragmentlist != null ? fragmentlist.size() : 0;

    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpagerindicator_tab_top, container, false);
        }

        TextView tvname = (TextView) convertView;

        tvname.setText(title[position]);

        // A label measuring 80 px, with 10 dp equal to 30 px, gives (int)(80 × 1.3) + 30 = 134 px.
        int witdh = getTextWidth(tvname);
        int padding = DensityUtils.dp2px(context, 10);
        tvname.setWidth((int) (witdh * 1.3f) + padding);
        return convertView;
    }


    /**
     * Measures the label with the view's own Paint and returns the right edge of the glyph bounds,
     * or 0 for a null view.
     */
    private int getTextWidth(TextView textView) {
        int witdh = 0;
        if (textView != null) {
            Rect bounds = new Rect();

            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            witdh = bounds.left + bounds.width();

        }
        return witdh;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the caller's fragment instance at that position; the list is held by reference.
        Fragment fragment = fragmentlist.get(position);
        return fragment;
    }
}
