/*
 * Hosts two list pages in a ViewPager with a tab indicator. The first page lists either started or
 * finished items, depending on the ISTARTING argument, and the second lists records. Each page is
 * a ListViewCubeInViewPagerFragment that shares one SelfSubjectDataModel with its adapter.
 * initView must run before initData, since initData gives the pager its adapter and first page.
 * The page listener keeps currentPosition up to date, and onActivityResult uses it to decide
 * whether to refresh the second page.
 */
package com.obvira.control.fragment.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obvira.R;
import com.obvira.control.adapter.self.SelfSubjectLivingRecordAdapter;
import com.obvira.control.adapter.self.StartingListAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.self.SelfSubjectDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class SelfSubjectRecordFragment extends BaseFragment {
	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private ViewPager viewpager;
	/**
	 * Pages appear in the order they are added: index 0 is the started or finished list, and index
	 * 1 is the record list.
	 */
	private ArrayList<ListViewCubeInViewPagerFragment> listFragmentList = new ArrayList<ListViewCubeInViewPagerFragment>();
	private boolean isStarting = false;
	private int defaultPosition = 0;//默认显示哪一页
	private int currentPosition = 0;
	

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.selfsubject_record_fragment);
		initView();
		initData();
	}

	private void initData() {
		 // getArguments() must be non-null here; missing keys fall back to false and 0, which
		 // shows the finished list on the first page.
		 isStarting = getArguments().getBoolean("ISTARTING");
		 defaultPosition = getArguments().getInt("defaultPosition");
		 // The boolean is written as text, so the record URL ends with "&ing=true&" or
		 // "&ing=false&".
		 String recordUrl = StringUtils.GetRequestUrl(HttpContants.RECORDLIST + HttpContants.uids+"&ing=" +isStarting +"&") ;
		 String livingUrl;
		 if(isStarting)
		 {
			 livingUrl = StringUtils.GetRequestUrl(HttpContants.STARTINGLIST + HttpContants.uids+"&") ;
		 }
		 else
		 {
			 livingUrl = StringUtils.GetRequestUrl(HttpContants.FINISHLIST + HttpContants.uids+"&") ;
		 }
		 
		 // isfinished always ends up as the opposite of isStarting, and both adapters receive the
		 // same value.
		 boolean isfinished = true;
		
		 if(!isStarting)
		 {
			 isfinished = true;
		 }
		 else
		 {
			 isfinished = false;
		 }
		 
		 addListViewFragment(new StartingListAdapter(getActivity(),isfinished), livingUrl);
		 addListViewFragment(new StartingListAdapter(getActivity(),isfinished), recordUrl);
		 indicatorViewPager.setAdapter(new SelfSubjectLivingRecordAdapter(getChildFragmentManager(), listFragmentList,getActivity()));
		 // With defaultPosition 1 the record page opens first; with 0 the started or finished page
		 // does.
		 indicatorViewPager.setCurrentItem(defaultPosition, true);
	}

	private void initView() {
		viewpager = (ViewPager) findViewById(R.id.pager);
		int selectColor = Color.parseColor("#FF510c");
		int unSelectColor = Color.parseColor("#929292");
		indicator = (FixedIndicatorView)findViewById(R.id.fragment_tabmain_indicator);
		indicator.setScrollBar(new TextWidthColorBar(getActivity(), indicator,Color.parseColor("#FF510c"), DensityUtils.dp2px(getActivity(), 2f)));
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
		
		indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
		indicatorViewPager.setPageOffscreenLimit(2);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only this listener changes currentPosition, so it starts at 0 whatever
                // defaultPosition is, until a page is selected.
                currentPosition = position;
                
            }
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

         
        });
	}
	
	/**
	 * The data model receives the page fragment, and the adapter and the fragment are both bound
	 * to that same model, so a query on the model feeds this page's list.
	 */
	private void addListViewFragment(BaseCubeAdapter adapter, String requestUrl) {
    	ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
    	//创建数据源
    	SelfSubjectDataModel dataModel = new SelfSubjectDataModel(listViewCubeFragment);
		dataModel.setRequestUrl(requestUrl);
    	listViewCubeFragment.setAdapter(adapter);
    	adapter.setDataModel(dataModel);
    	listViewCubeFragment.setDataModel(dataModel);
    	// The position in listFragmentList is the page index that onActivityResult looks up.
    	listFragmentList.add(listViewCubeFragment);
    }
	
	
	
	@Override
	protected void onResumeLazy() 
    {
        super.onResumeLazy();
    }
	
	@Override
    public void onDestroy() 
	{
        super.onDestroy();
    }

    @Override
    protected void onDestroyViewLazy() 
    {
        super.onDestroyViewLazy();
    }
    
    /**
     * Because the check reads currentPosition, a result that arrives while the first page is
     * showing refreshes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//第二页收到结果码12345时刷新列表
		if(currentPosition == 1 && resultCode == 12345)
			listFragmentList.get(currentPosition).update();
		
	}
}
