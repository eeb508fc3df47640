package com.obvira.control.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.fragment.ChannelFragment;
import com.obvira.control.fragment.HomeFragment;
import com.obvira.widget.customview.SViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextAndImageListener;

/**
 * 主界面: the bottom tab bar over a pager that does not swipe.
 */
public class MainActivity extends FragmentActivity {

    private String[] titles = new String[]{"首页", "活动", "问答", "申请", "频道", "我的"};
    private Fragment[] fragments = new Fragment[]{new HomeFragment(), new BaseFragment(),
            new BaseFragment(), new BaseFragment(), new ChannelFragment(), new BaseFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SViewPager viewpager = (SViewPager) findViewById(R.id.main_viewpager);
        viewpager.setCanScroll(false);
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.main_indicator);
        indicator.setOnTransitionListener(new OnTransitionTextAndImageListener().setColor(Color.parseColor("#FF510C"), Color.parseColor("#4a4a4a")));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        // Every tab stays alive: the tabs listen for events while another one shows.
        indicatorViewPager.setPageOffscreenLimit(titles.length - 1);
        indicatorViewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager()));
    }

    private class MainTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        MainTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_tab, container, false);
            }
            ((TextView) convertView.findViewById(R.id.main_tab_text)).setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }
}
