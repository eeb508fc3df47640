/*
 * Feeds a fragment-backed indicator pager. Each page is the fragment at the same index in the
 * supplied list, and each tab is a home_title view whose text comes from CONTENT. The page count
 * follows the fragment list, and a null list means no pages.
 */
package com.obvira.control.adapter.home;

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

public class HomeAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	/**
	 * getViewForTab reads this array by page position, so every page needs an entry here; two
	 * captions are defined.
	 */
	private String[] CONTENT = new String[] { "开课", "音阅堂"};
	private int[] imagetitle = { R.drawable.home_teach_selector,
			R.drawable.home_music_selector, R.drawable.home_activity_selector };
	private ArrayList<Fragment> fragmentlist = null;
	private Context context;

	public HomeAdapter(FragmentManager fragmentManager,
			ArrayList<Fragment> fragmentlist, Context context) {
		super(fragmentManager);
		this.fragmentlist = fragmentlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (fragmentlist != null ? fragmentlist.size() : 0);
	}

	@Override
	public View getViewForTab(int position, View convertView,
			ViewGroup container) {
		if (convertView == null) {
			// Inflating with attachToRoot set to false returns the tab unattached, but with layout
			// params taken from the container; an existing convertView is reused as is.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_title, container, false);
		}
		TextView tvname = ((TextView) convertView.findViewById(R.id.home_title_text));
		tvname.setText(CONTENT[position]);
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) { 
		return this.fragmentlist.get(position);
	}
}
