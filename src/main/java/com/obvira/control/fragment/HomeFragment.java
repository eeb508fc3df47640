/*
 * Builds the home screen, a search button plus a fixed tab indicator bound to a ViewPager.
 * initData first fills a list with a TeachFragment and a MusicFragment. initView then passes that
 * list to a HomeAdapter that uses the child fragment manager, so the tabs appear in list order.
 * The indicator colours the selected tab and its slide bar with one colour and the other tabs with
 * a grey.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.obvira.R;
import com.obvira.control.activity.search.SearchActivity;
import com.obvira.control.adapter.home.HomeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.fragment.home.MusicFragment;
import com.obvira.control.fragment.home.TeachFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextAndImageListener;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private FixedIndicatorView indicator;
    private ViewPager pager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * The index of each entry in the list is its tab position. initData appends to it, so every
     * call adds two more entries.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();

    private ImageButton im_tosearch;
    private Context context;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.homefragment);
        // initData must run first so the adapter is built over a list that already holds both
        // pages.
        initData();
        initView();
    }

    private void initView() {
        // Assigned here rather than in onCreateViewLazy; HomeAdapter receives it two steps later.
        context = getActivity();
        im_tosearch = (ImageButton) findViewById(R.id.im_tosearch);
        pager = (ViewPager) findViewById(R.id.pager);
        int selectColor = Color.parseColor("#FF510c");
        int unSelectColor = Color.parseColor("#4a4a4a");
        indicator = (FixedIndicatorView) findViewById(R.id.fragment_tabmain_indicator);
        indicator.setScrollBar(new ColorBar(getActivity(), selectColor, 4));
        indicator.setOnTransitionListener(new OnTransitionTextAndImageListener().setColor(selectColor,
                unSelectColor));
        indicatorViewPager = new IndicatorViewPager(indicator, pager);
        indicatorViewPager.setPageOffscreenLimit(2);
        // The child fragment manager keeps the page fragments nested under this fragment, not
        // under the activity.
        indicatorViewPager.setAdapter(new HomeAdapter(getChildFragmentManager(), fragmentlist, context));
        im_tosearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
    }

    private void initData() {
        TeachFragment teachfragment = new TeachFragment();
        MusicFragment musicFragment = new MusicFragment();
        // This order makes TeachFragment the first tab and MusicFragment the second.
        fragmentlist.add(teachfragment);
        fragmentlist.add(musicFragment);
    }

}
