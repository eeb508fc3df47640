/*
 * Shows a tabbed set of lists, one tab for each category passed in through the intent, and opens
 * on the tab given by "categoryPosition". For each category, initData builds a request URL from
 * the category code, plus a list fragment with its own adapter and data model. The fragments and
 * the category list go to the pager adapter in the same order, so tab i shows category i. If no
 * category list arrives, no adapter is set and the pager stays empty.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obvira.R;
import com.obvira.control.adapter.apply.ApplyCononListAdapter;
import com.obvira.control.adapter.apply.ApplyCononViewPagerAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.channel.ArtclesDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.ScrollIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class ApplyConnonListActivity extends BaseFragmentActivity {
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private ViewPager viewpager;
    private Context context;
    private ApplyCononViewPagerAdapter adapter;
    private ArrayList<Category.CategoryActivityData> categoryList;
    private ArrayList<ListViewCubeInViewPagerFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the tab to open first; 0 when the extra is absent.
     */
    private int categoryPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_connon_list);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        int unselectColor = Color.parseColor("#4a4a4a");
        int selectColor = Color.parseColor("#FF510c");
        viewpager = (ViewPager) findViewById(R.id.moretab_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unselectColor));
        // The bar under the selected tab uses the selected colour at a height of 4.
        scrollIndicatorView.setScrollBar(new ColorBar(this, selectColor, 4));
        // Keeps up to six pages on each side of the current one alive, so nearby category lists
        // are not rebuilt when swiping.
        viewpager.setOffscreenPageLimit(6);//预加载
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewpager);
    }

    private void initData() {
        categoryList = (ArrayList<Category.CategoryActivityData>) getIntent().getSerializableExtra("categoryList");
        categoryPosition = getIntent().getIntExtra("categoryPosition", 0);
        if (categoryList != null) {
            for (Category.CategoryActivityData categoryActivityData : categoryList) {
                // Each URL is the list endpoint followed by the category code and a trailing "&",
                // e.g. code "x" gives the endpoint plus "x&".
                String requestUrl = StringUtils.GetRequestUrl(HttpContants.CONONLIST + categoryActivityData.code + "&");
                ApplyCononListAdapter applyCononListAdapter = new ApplyCononListAdapter(this);
                addListViewFragment(applyCononListAdapter, requestUrl);
            }
            adapter = new ApplyCononViewPagerAdapter(getSupportFragmentManager(), fragmentList, categoryList, context);
            indicatorViewPager.setAdapter(adapter);
            // Jumps straight to the requested tab with smooth scrolling turned off.
            indicatorViewPager.setCurrentItem(categoryPosition, false);
        }
    }

    /**
     * Wires one fragment to its adapter and to a data model that holds the request URL and a
     * reference back to the fragment. Appending to fragmentList keeps fragment order the same as
     * category order.
     */
    private void addListViewFragment(BaseCubeAdapter adapter, String requestUrl) {
        ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
        ArtclesDataModel dataModel = new ArtclesDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        listViewCubeFragment.setDataModel(dataModel);
        fragmentList.add(listViewCubeFragment);
    }
}
