/*
 * Shows the current user's collected items in three tabs: activities, articles and 悦读
 * reading-group articles. It uses the ask-and-answer layout and the same indicator setup as that
 * page. It then builds one list fragment per tab, each with its own adapter and data model and a
 * request URL that carries role=collector and the user's uids. Fragments are added in the order
 * activities, articles, reading group, which matches the title array given to
 * SingleTextIndicatorAdapter.
 */
package com.obvira.control.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obvira.R;
import com.obvira.control.adapter.ActivitiesListAdapter;
import com.obvira.control.adapter.ArtclesAdapter;
import com.obvira.control.adapter.ReadGroupAdapter;
import com.obvira.control.adapter.common.SingleTextIndicatorAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.activities.ActivitesDataModel;
import com.obvira.widget.cube.channel.ArtclesDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 描述：收藏页面
 */
public class SelfCollectionActivity extends BaseFragmentActivity{

    //主布局
    private ViewPager viewpager;

    private FixedIndicatorView indicator;

    private IndicatorViewPager indicatorViewPager;

    private ArrayList<ListViewCubeInViewPagerFragment> listFragmentList;

    /**
     * Copied from HttpContants.uids in initData before any fragment builds its URL, so all three
     * tabs query for the same user.
     */
    private String uids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the ask-and-answer page; it supplies the viewpager and
        // tabmain_indicator ids that initView looks up.
        setContentView(R.layout.activity_self_askanswer);
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);

        indicator.setScrollBar(new TextWidthColorBar(context,
                indicator, Color.parseColor("#FF510c"), 4));

        int selectColor = Color.parseColor("#FF510c");
        int unSelectColor = Color.parseColor("#4a4a4a");
        indicator.setOnTransitionListener(
                new OnTransitionTextListener()
                        .setColor(selectColor, unSelectColor));
        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        // An offscreen limit of 3 covers all three tabs, so none of them is rebuilt when the user
        // switches tabs.
        indicatorViewPager.setPageOffscreenLimit(3);


    }

    /**
     * 初始化数据
     */
    private void initData() {
        uids = HttpContants.uids;
        listFragmentList = new ArrayList<ListViewCubeInViewPagerFragment>();
        // The call order fixes the tab order. AddArticleFragment runs second even though it is
        // defined last, so it lines up with 文章 at index 1.
        AddActvitiesFragment();
        AddArticleFragment();
        AddReadGroupFragment();
        String content[] = {"活动", "文章", "悦读"};
        indicatorViewPager.setAdapter(new SingleTextIndicatorAdapter(
                getSupportFragmentManager(),
                listFragmentList,
                context,
                content));
    }

    /**
     * 添加活动fragment
     */
    private void AddActvitiesFragment() {
        ActivitiesListAdapter adapter = new ActivitiesListAdapter(context);
        // Activities come from the programs endpoint, while the two article tabs use the articles
        // endpoint.
        String requestUrl = StringUtils.GetRequestUrl("/api/programs/page?uids="+uids+"&role=collector&");
        ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
        // Each data model is given its fragment and is then set on both the adapter and the
        // fragment, so the three share one list.
        ActivitesDataModel dataModel = new ActivitesDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        adapter.setDataModel(dataModel);
        listViewCubeFragment.setDataModel(dataModel);
        listFragmentList.add(listViewCubeFragment);
    }

    /**
     * 添加悦读fragment
     */
    private void AddReadGroupFragment() {
        ReadGroupAdapter adapter = new ReadGroupAdapter(context);
        // The reading tab filters articles by the single code article_bang and shows them with
        // ReadGroupAdapter.
        String requestUrl = StringUtils.GetRequestUrl("/api/articles/page?uids="+uids+"&role=collector&code=article_bang&");
        ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
        ArtclesDataModel dataModel = new ArtclesDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        adapter.setDataModel(dataModel);
        listViewCubeFragment.setDataModel(dataModel);
        listFragmentList.add(listViewCubeFragment);
    }

    /**
     * 描述:添加文章Fragment
     */
    private void AddArticleFragment(){
        ArtclesAdapter adapter = new ArtclesAdapter(context);
        // The article tab asks for three codes in one comma-separated code parameter; the two
        // article tabs share ArtclesDataModel and differ only in the codes and the adapter.
        String requestUrl = StringUtils.GetRequestUrl("/api/articles/page?uids="+uids+"&role=collector&code=" +
                "article_applying,article_special,article_campus&");
        ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
        ArtclesDataModel dataModel = new ArtclesDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        adapter.setDataModel(dataModel);
        listViewCubeFragment.setDataModel(dataModel);
        listFragmentList.add(listViewCubeFragment);
    }

}
