/*
 * Shows the detail page of one school, identified by the "eid" intent extra. onCreate sets up the
 * collapsing header and toolbar, shows a loading dialog, and then requests the school detail. On
 * success it fills the header image and rank and builds a two-page pager: an overview fragment and
 * a related-info fragment, both fed from the same parsed SchoolInfos. The app bar's collapse state
 * controls which back control and title are visible, the status bar style, and whether the pager
 * can be swiped.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.adapter.apply.ApplyCollegeDetailViewPagerAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.apply.ApplyCollegeOverviewFragment;
import com.obvira.control.fragment.apply.ApplyCollegeRelevantFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.control.listener.AppBarStateChangeListener;
import com.obvira.model.apply.SchoolDetail;
import com.obvira.model.apply.SchoolInfos;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StatusBarUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;
import com.obvira.widget.customview.SViewPager;

import java.util.ArrayList;

public class ApplyCollegeDetailActivity extends AppCompatActivity {
    private AppBarLayout appbarlayout;
    private ImageView backdrop;
    private Context context;
    private TextView rankText;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private SViewPager viewPager;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private ImageButton tool_backbutton;
    private LinearLayout tool_backLayout;
    private TextView tool_title;
    private LoadingDialog loadingDialog;
    /**
     * Holds the pager's pages in tab order; filled once in updateFragment.
     */
    private ArrayList<LazyFragment> fragementList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header starts expanded, so the status bar begins in the same style the expanded
        // state sets.
        StatusBarUtils.darkStatusBar(getWindow(), false);
        setContentView(R.layout.activity_apply_college_detail);
        context = this;
        initView();
        // Made before initData starts the request: both callbacks dismiss it, and an offline
        // failure answers at once.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        initData();
    }

    private void initView() {
        appbarlayout = (AppBarLayout) findViewById(R.id.appbar);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        rankText = (TextView) findViewById(R.id.rank_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (SViewPager) findViewById(R.id.viewpager);
        viewPager.setCanScroll(true);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
        indicator = (FixedIndicatorView) findViewById(R.id.appbar_indicator);
        tool_backbutton = (ImageButton) findViewById(R.id.back_btn);
        tool_backLayout = (LinearLayout) findViewById(R.id.baseactivity_back);
        tool_title = (TextView) findViewById(R.id.baseactivity_text);
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the floating back button; collapsed swaps in the toolbar's back
                // layout and title and switches the status bar style.
                if (state == State.EXPANDED) {
                    viewPager.setCanScroll(true);
                    tool_backbutton.setVisibility(View.VISIBLE);
                    tool_backLayout.setVisibility(View.GONE);
                    tool_title.setVisibility(View.GONE);
                    StatusBarUtils.darkStatusBar(getWindow(), false);
                } else if (state == State.COLLAPSED) {
                    viewPager.setCanScroll(true);
                    tool_backbutton.setVisibility(View.GONE);
                    tool_backLayout.setVisibility(View.VISIBLE);
                    tool_title.setVisibility(View.VISIBLE);
                    StatusBarUtils.darkStatusBar(getWindow(), true);
                } else {
                    StatusBarUtils.darkStatusBar(getWindow(), true);
                    viewPager.setCanScroll(false);
                }

            }
        });
        FrameLayout.LayoutParams LinearParams = (FrameLayout.LayoutParams) backdrop.getLayoutParams();
        LinearParams.width = ScreenUtils.getScreenWidth(this);
        // The backdrop is full screen width and half as tall, e.g. 1080 px wide gives 540 px; the
        // cast expects a FrameLayout parent.
        LinearParams.height = LinearParams.width / 2;
        backdrop.setLayoutParams(LinearParams);
        setSupportActionBar(toolbar);
        tool_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tool_backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        String eid = getIntent().getStringExtra("eid");
        // The school id is appended directly to the detail endpoint before StringUtils builds the
        // full request URL.
        String detailUrl = StringUtils.GetRequestUrl(HttpContants.SCHOOLDETAIL + eid);
        HttpRequest.CommonURLGetRequest(detailUrl, new OnPushWithDataListener() {
            @Override
            public void onFail(String failResult) {
                // On failure only the dialog is closed; no pager adapter is set, so the tabs stay
                // empty.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                SchoolDetail detail = JsonUtils.fromJsonToEntity(result, SchoolDetail.class);
                // The header is filled only when data is present, but updateFragment runs either
                // way and handles null itself.
                if (detail.getData() != null) {
                    updateTop(detail.getData());
                }
                updateFragment(detail.getData());
            }
        });
    }

    private void updateTop(SchoolInfos schoolInfos) {
        // A StringUtils helper turns the background path into an image URL, which xUtils
        // BitmapUtils loads into the backdrop.
        String topImageUrl = StringUtils.Get375x187ImageUrl2(schoolInfos.getBackground());
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(backdrop, topImageUrl);
        rankText.setText("2016USNews排名：" + schoolInfos.getSort());
    }

    private void updateFragment(SchoolInfos schoolInfos) {
        int selectColor = Color.parseColor("#4a4a4a");
        int unSelectColor = Color.parseColor("#929292");
        // The indicator underline uses the accent colour at 2 dp, converted to pixels for this
        // device.
        indicator.setScrollBar(new TextWidthColorBar(context, indicator, Color.parseColor("#FF510c"), DensityUtils.dp2px(context, 2)));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // A limit of 2 keeps both pages retained, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        ApplyCollegeOverviewFragment fragment1 = new ApplyCollegeOverviewFragment();
        ApplyCollegeRelevantFragment fragment2 = new ApplyCollegeRelevantFragment();
        // With null data the fragments are added without content, so the pager still shows both
        // tabs.
        if (schoolInfos != null) {
            fragment1.setSchoolInfos(schoolInfos);
            fragment2.setApplyInfo(schoolInfos.getApplyInfo());
        }
        fragementList.add(fragment1);
        fragementList.add(fragment2);
        // The indicator and pager are bound here, after the response arrives, so the tabs appear
        // only after a successful request.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new ApplyCollegeDetailViewPagerAdapter(getSupportFragmentManager(), fragementList,
                context));
    }
}
