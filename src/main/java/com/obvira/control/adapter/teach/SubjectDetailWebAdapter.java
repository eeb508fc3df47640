/*
 * Supplies a two-tab pager for a subject's detail screen. Each tab's label comes from the title
 * array, and each page is a new SubjectDetailLivingWebFragment that loads a URL built from the
 * subject's eid. Page 0 gets the share URL for the video info page; any other page gets the same
 * URL with "&type=teacher" appended.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.fragment.teach.SubjectDetailLivingWebFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

public class SubjectDetailWebAdapter extends IndicatorViewPager
        .IndicatorFragmentPagerAdapter {
    private String[] title = {"课程介绍", "老师简介"};
    private Context context;

    public SubjectDetailWebAdapter(FragmentManager fragmentManager, Context
            context, String eid) {
        super(fragmentManager);
        this.context = context;
        this.eid = eid;

    }

    @Override
    public int getCount() {
        // The page count follows the title array, so adding a title adds a page, and that page
        // receives the teacher URL.
        return title.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup
            container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .subject_detail_viewpager_indicator, container, false);
        }
        // The inflated tab layout must have a TextView as its root, or this cast fails.
        TextView textView = (TextView) convertView;
        textView.setText(title[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A fresh fragment is built each time the pager asks for one, with its URL passed in the
        // arguments under "subjecturl".
        SubjectDetailLivingWebFragment framgnet = new
                SubjectDetailLivingWebFragment();
        Bundle bundle = new Bundle();
        if (position == 0) {
            bundle.putString("subjecturl", StringUtils.GetShareUrl("m-video-info.html", eid));
        } else {
            bundle.putString("subjecturl", StringUtils.GetShareUrl("m-video-info.html", eid) + "&type=teacher");
        }
        framgnet.setArguments(bundle);
        return framgnet;
    }

    private String eid;
}
