/*
 * Supplies an indicator view pager with one tab view and one ready-made fragment per position. Tab
 * labels and selector backgrounds come from two parallel fixed arrays, and pages come straight
 * from the list handed to the constructor.
 */
package com.obvira.control.adapter.self;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 项目名称: ObviRa
 * 类描述:我的课程,fragment摘要适配器
 */
public class SubjectIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	//ViewTabItem的内容，共3个
	private String[] CONTENT =new String[]{"待付款","进行中","已完课"} ;
	/**
	 * Parallel to CONTENT by index, so the fragment list must hold no more than three entries or
	 * getViewForTab runs past both arrays.
	 */
	private int[] BACKGROUND = new int[] {R.drawable.selector_selfsubject_nopay,R.drawable.selector_selfsubject_staring,R.drawable.selector_selfsubject_finish};
	private ArrayList<LazyFragment> fragmentList = null ;
	private Context context;
	public SubjectIndicatorAdapter(FragmentManager fragmentManager, ArrayList<LazyFragment> fragmentList, Context context) {
		super(fragmentManager);
		this.fragmentList = fragmentList ;	
		this.context=context;
	}

	//TabItem的个数
	@Override
	public int getCount() {
		return fragmentList !=null?fragmentList.size():0;
	}

	//初始化ViewTabItem，这边直接在LayoutInflate中
	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// Inflated against the container with attachToRoot false, so the tab gets the
			// container's layout parameters while the indicator decides where to add it.
			convertView = LayoutInflater.from(context).inflate(R.layout.self_subject_top, container, false);
		}
		TextView tvname = (TextView) convertView.findViewById(R.id.home_title_text) ;
		ImageView imageView = (ImageView) convertView.findViewById(R.id.subject_image_top) ;
		tvname.setText(CONTENT[position]);
		imageView.setBackgroundResource(BACKGROUND[position]);
		return convertView;
	}

	//初始化Fragment
	@Override
	public Fragment getFragmentForPage(int position) {
		//将之前初始化好的Fragment列表直接返回
		return fragmentList.get(position);
	}

}
