/*
 * Builds a three-tab subject screen on a pager with a fixed indicator. The first tab is a cube
 * list of unpaid subjects, loaded from a URL that carries the user's uid. The second and third
 * tabs are SelfSubjectRecordFragment instances with the starting flag set to true and false.
 * Intent extras choose the first tab to show and a default position handed to both record
 * fragments. Pressing back posts SubjectUpdate, and activity results are passed on to the second
 * tab only.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.self.NoPaySubjectListAdapter;
import com.obvira.control.adapter.self.SubjectIndicatorAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.control.fragment.self.SelfSubjectRecordFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.self.SelfSubjectDataModel;
import com.obvira.widget.customview.SViewPager;
import com.obvira.widget.eventbus.SubjectUpdate;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextAndImageListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelfSubjectActivity extends BaseFragmentActivity{
	private FixedIndicatorView indicator ;
	private IndicatorViewPager indicatorViewPager;
	private SViewPager viewpager;

	/**
	 * List order is tab order: index 0 holds the unpaid list, index 1 the starting record and
	 * index 2 the other record. onActivityResult depends on index 1.
	 */
	private ArrayList<LazyFragment> listFragmentList = new ArrayList<LazyFragment>();
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_subject);
		initView();
		initData();
	}
	private void initView(){
		viewpager = (SViewPager) findViewById(R.id.subjectviewpager);
		// Scrolling is turned off on the pager, so pages change through the indicator or
		// setCurrentItem.
		viewpager.setCanScroll(false);
		indicator = (FixedIndicatorView) findViewById(R.id.subject_indicator);
		int selectColor = Color.parseColor("#FF510C");
		int unSelectColor = Color.parseColor("#4a4a4a");
		indicator.setOnTransitionListener(new OnTransitionTextAndImageListener().setColor(selectColor, unSelectColor));
		// A limit of 3 covers the two pages beside any page, so all three fragments stay alive
		// once they are created.
		viewpager.setOffscreenPageLimit(3);
		indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
		indicatorViewPager.setPageMarginDrawable(R.drawable.readgroup_block);
	}
	private void initData(){
		// -1 is the "no jump" marker. For example, SelfSubjectPositon = 2 opens the third tab with
		// animation, and a missing extra leaves the first tab showing.
		int postion = getIntent().getIntExtra("SelfSubjectPositon", -1);
		// Defaults to 0 and is passed unchanged into both record fragments as "defaultPosition".
		int defaultpostion = getIntent().getIntExtra("RecordPosition", 0);
		// The request path is the list constant plus the current uids plus "&", and GetRequestUrl
		// turns it into the full URL.
		String nopaySubjectUrl = StringUtils.GetRequestUrl(HttpContants.NOPAYLIST+HttpContants.uids+"&");
		StringUtils.GetRequestUrl(HttpContants.STARTINGLIST+HttpContants.uids+"&");
		StringUtils.GetRequestUrl(HttpContants.FINISHLIST+HttpContants.uids+"&");
		// The calls must stay in this order because it fixes each fragment's tab index.
		addListViewFragment(new NoPaySubjectListAdapter(context), nopaySubjectUrl);
		addSelfSubjectRecordFragment(true,defaultpostion);
		addSelfSubjectRecordFragment(false,defaultpostion);
		indicatorViewPager.setAdapter(new SubjectIndicatorAdapter(getSupportFragmentManager(), listFragmentList, context));
		if (postion!=-1) {//表示有跳转
			indicatorViewPager.setCurrentItem(postion,true);
		}
		
	}
	/**添加Cubefragment
	 * @param adapter
	 * @param url
	 */
	private void addListViewFragment(BaseCubeAdapter adapter,String url){
		ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
		// One data model is shared by the fragment and the adapter. It knows its fragment and the
		// request URL, so loading and display work from the same state.
		SelfSubjectDataModel dataModel = new SelfSubjectDataModel(listViewCubeFragment);
		dataModel.setRequestUrl(url);
		listViewCubeFragment.setAdapter(adapter);
		adapter.setDataModel(dataModel);
		listViewCubeFragment.setDataModel(dataModel);
		listFragmentList.add(listViewCubeFragment);
	}
	/**添加SelfSubjectRecordFragment
	 * @param isStarting  是否是已开课
	 */
	private void addSelfSubjectRecordFragment(boolean isStarting,int defaultPostion){
		SelfSubjectRecordFragment startingFragment = new SelfSubjectRecordFragment();
		Bundle bundle = new Bundle();
		// The flag and the default position travel as fragment arguments under the keys
		// "ISTARTING" and "defaultPosition".
		bundle.putBoolean("ISTARTING", isStarting);
		bundle.putInt("defaultPosition", defaultPostion);
		startingFragment.setArguments(bundle);
		listFragmentList.add(startingFragment);
	}
	@Override
	public void onBackPressed() {//返回键发起刷新课程列表
		SubjectUpdate subjectUpdate = new SubjectUpdate();
		// The refresh event is posted before super.onBackPressed closes the screen.
		EventBus.getDefault().post(subjectUpdate);
		super.onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results arriving while another tab is showing are not forwarded.
		if (viewpager.getCurrentItem()==1) {
			listFragmentList.get(1).onActivityResult(requestCode, resultCode, data);
		}
	}
}
