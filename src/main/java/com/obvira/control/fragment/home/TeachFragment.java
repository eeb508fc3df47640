/*
 * Builds a home tab with a rotating image banner, a paged category grid and a list of the newest
 * subjects, all inside a pull-to-refresh scroll view. onActivityCreated shows a loading dialog,
 * wires the views in initView, then calls initData. initData fires three independent async
 * requests (banner, categories, subject list), and each callback fills its own widget or adapter.
 * The banner response closes the loading dialog, the category response closes the refresh header,
 * and pulling down reruns initData. Banner auto-turning runs between onResume and onStop, and
 * banner taps open a screen chosen by the item's target type.
 */
package com.obvira.control.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.control.adapter.teach.NewestSubjectAdapter;
import com.obvira.control.adapter.teach.TeachCategoryAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.ActivitiesBanner;
import com.obvira.model.activities.Category;
import com.obvira.model.teach.SubjectList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.banner.ConvenientBanner;
import com.obvira.widget.banner.achieve.BannerImageHolderView;
import com.obvira.widget.banner.holder.CBViewHolderCreator;
import com.obvira.widget.banner.listener.OnItemClickListener;
import com.obvira.widget.customview.InnerViewPager;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.TeachRequest;
import com.tendcloud.tenddata.TCAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

//===================================
//热门老师模块
//===================================
public class TeachFragment extends Fragment implements OnItemClickListener {
    /**
     * Sized in initView to the full screen width at a 2:1 ratio; its pages and click listener are
     * only set once a banner response arrives.
     */
    private ConvenientBanner convenientBanner;
    private InnerViewPager categoryviewpager;
    /**
     * Created empty in initView and given its category list later by the category request
     * callback.
     */
    private TeachCategoryAdapter categoryAdapter;
    private ListViewInScrollView listviewInscrollview;
    /**
     * Backs the newest-subject list; initData replaces its list on each successful response.
     */
    private NewestSubjectAdapter adapter;
    private TextView moreSubjectText;
    private PtrClassicFrameLayout mPtrFrame;
    //由于下拉刷新和ScrollView的上下滑动冲突需要设置一个空间hold
    private ScrollView scrollview;
    /**
     * Shown once in onActivityCreated and dismissed by either banner callback, so a refresh does
     * not show it again.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_teach, container, false);
    }

    /**
     * initView must run before initData, because every request callback touches the views and
     * adapters that initView creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        initView();
        initData();
    }

    private void initView() {
        // getView returns the layout from onCreateView, which has already run by the time
        // onActivityCreated is called.
        View view = getView();
        scrollview = (ScrollView) view.findViewById(R.id.teach_scrollview);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.teach_convenientBanner);
        LinearLayout.LayoutParams lineaLayoutparmas = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        lineaLayoutparmas.width = ScreenUtils.getScreenWidth(getActivity());
        // Integer division gives a 2:1 banner; for example, a 1080 px wide screen gives a 540 px
        // tall banner.
        lineaLayoutparmas.height = (lineaLayoutparmas.width / 2);
        convenientBanner.setLayoutParams(lineaLayoutparmas);
        categoryAdapter = new TeachCategoryAdapter(getActivity());
        categoryviewpager = (InnerViewPager) view.findViewById(R.id.teach_type_gridview_viewpager);
        categoryviewpager.setAdapter(categoryAdapter);
        listviewInscrollview = (ListViewInScrollView) view.findViewById(R.id.teach_listview);
        adapter = new NewestSubjectAdapter(getActivity());
        listviewInscrollview.setAdapter(adapter);
        moreSubjectText = (TextView) view.findViewById(R.id.more_subject);
        // Opens the full course list with the "全部课程" title and a request URL, and records the tap
        // as an analytics event first.
        moreSubjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getActivity(), "热门栏目行为统计", "全部课程");
                Intent intent = new Intent(getActivity(), MoreSubjectActivity.class);
                intent.putExtra("title", "全部课程");
                // The trailing "&" matches the other request paths in this document, which are
                // passed to GetRequestUrl ending in "&".
                String url = StringUtils.GetRequestUrl(HttpContants.MORESUBJECT + "&");
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }
        });
        //下拉刷新
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        // Ties the header's "last updated" label to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // The pull must travel against a resistance of 1.7, and releasing past 1.2 times the
        // header height starts a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is crossed while pulling.
        mPtrFrame.setPullToRefresh(false);
        // Horizontal drags are left to the banner and the category pager instead of being taken as
        // a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the scroll view rather than the content view, so a pull only refreshes
                // when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reruns all three requests. Only the category request calls
                // refreshComplete, on success or failure, so that response is the one that closes the header.
                initData();
            }
        });
        // Scrolls the content 20 px down; the subject callback repeats this after the list is
        // filled.
        scrollview.smoothScrollTo(0, 20);
    }

    /**
     * The three requests finish in any order, and each callback updates only its own part of the
     * screen.
     */
    private void initData() {
        //轮播图
        HttpRequest.requestBanner(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // Kept in a field because onItemClick indexes bannerlist.data by position;
                // imagelist is built in the same order, so page n maps to data n.
                bannerlist = JsonUtils.fromJsonToEntity(result, ActivitiesBanner.class);
                List<String> imagelist = new ArrayList<String>();
                for (ActivitiesBanner.BannerData data : bannerlist.data) {
                    imagelist.add(data.imageUrl);
                }
                convenientBanner.setPages(
                        new CBViewHolderCreator<BannerImageHolderView>() {
                            @Override
                            public BannerImageHolderView createHolder() {
                                return new BannerImageHolderView();
                            }
                        }, imagelist).setOnItemClickListener(TeachFragment.this);
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(String failResult) {
                loadingDialog.dismiss();
            }
        });
        // 课程分类TAB
        TeachRequest.requestSubjectCATEGORY(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                categoryAdapter.setCategoryList(category.data);
                // Called on both success and failure, so a refresh header never stays open after
                // the category request ends.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onFail(String failResult) {
                mPtrFrame.refreshComplete();
            }
        });
        //课程列表
        TeachRequest.requestNewestSubject(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                SubjectList newsubject = JsonUtils.fromJsonToEntity(result, SubjectList.class);
                // Replaces the list with the new page data; a failed request below leaves the old
                // list in place.
                adapter.setList(newsubject.getData());
                scrollview.smoothScrollTo(0, 20);
            }

            @Override
            public void onFail(String failResult) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止翻页
        convenientBanner.stopTurning();
    }

    /**
     * Null until the first successful banner response, then replaced by each later one.
     */
    private ActivitiesBanner bannerlist;

    //点击轮播图事件
    @Override
    public void onItemClick(int position) {
        TCAgent.onEvent(getActivity(), "主界面行为统计", "Banner");
        ActivitiesBanner.BannerData data = bannerlist.data.get(position);
        String target = data.targetType;
        switch (target) {
            case "article":
                break;
            case "program":
            case "task":
                // The program and task targets share one path: targetId is sent as "eid" with a
                // fixed "活动详情" title.
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                intent.putExtra("eid", data.targetId);
                intent.putExtra("title", "活动详情");
                startActivity(intent);
                break;
            case "video":
                // The video ID is sent under the "MVideoID" extra key.
                Intent intent_2 = new Intent(getActivity(), MusicDetailActivity.class);
                intent_2.putExtra("MVideoID", data.targetId);
                startActivity(intent_2);
                break;
            case "user":
                Intent intent_3 = new Intent(getActivity(), AMAUserInfoDetailActivity.class);
                // User banners pass their eid, not targetId.
                intent_3.putExtra("eid", data.eid);
                startActivity(intent_3);
                break;
            case "organize":
                break;
            case "project":
                break;
            case "post":
                break;
        }
    }
}
