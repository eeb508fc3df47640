/*
 * Builds the activities home tab: a paged category grid with a dot indicator, a hot-activities
 * grid, a fully expanded newest-activities list and a horizontal city strip, all inside one
 * pull-to-refresh scroll view. onActivityCreated wires views and adapters in initView and then
 * calls initData, which fires four HttpService requests. The answers arrive as EventBus events on
 * the main thread, and the onEventMainThread overload matching each event type refills its backing
 * list and passes it to the matching adapter. The fragment registers with the default EventBus
 * when its view is created and unregisters in onDestroy, and a pull-down reruns initData.
 */
package com.obvira.control.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.control.activity.activities.MoreChosenActivity;
import com.obvira.control.activity.activities.MoreCityActivity;
import com.obvira.control.adapter.ActivitiesListAdapter;
import com.obvira.control.adapter.GridViewPagerAdapter;
import com.obvira.control.adapter.HotActivitiesAdapter;
import com.obvira.control.adapter.activities.GalleryAdapter;
import com.obvira.model.activities.Activities;
import com.obvira.model.activities.ActivitiesChosen;
import com.obvira.model.activities.ActivitiesCity;
import com.obvira.model.activities.Category;
import com.obvira.widget.customview.GridViewInScorllView;
import com.obvira.widget.customview.InnerViewPager;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.eventbus.HotParams;
import com.obvira.widget.eventbus.NewsParams;
import com.obvira.widget.httpservice.HttpService;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * @desc 活动页面
 */
public class ActivitiesFragment extends Fragment{

    /**
     * Host activity, assigned in onActivityCreated before initView; every click handler and
     * adapter uses it, so it must be set first.
     */
    private Context context;

    private ScrollView scrollview;
    private TextView moreCityText, moreWonderfulText, moreActivitiesText;
    /**ViewPager分页指示**/
    private InnerViewPager gridviewviewpager;
    private CircleIndicator activities_type_indicator;
    private GridViewPagerAdapter gridViewpagerAdapter;

    /**
     * Adapter for the hot grid; it is given hotList itself, so item clicks can index hotList with
     * the grid position.
     */
    private HotActivitiesAdapter hotadapter;
    private ActivitiesListAdapter newsListAdapter;
    //分类
    private ArrayList<Category.CategoryActivityData> CategoryList = new ArrayList<>();
    //热门
    private ArrayList<ActivitiesChosen.HotActivitiesData> hotList = new ArrayList<>();
    //最新
    private ArrayList<Activities.ActivityData> newestList = new ArrayList<>();
    //城市
    private ArrayList<ActivitiesCity.CityData> cityList = new ArrayList<>();

    private RecyclerView horizontal_recyclerView;

    private PtrClassicFrameLayout mPtrFrame;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a second onCreateView on the same fragment instance from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.activity_page, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the event handlers write into the adapters
        // and refresh frame that initView creates.
        context= getActivity();
        initView();
        initData();
    }

    private void initView() {
        //获取界面root div
        View view = getView();
        //获取scrollview
        scrollview = (ScrollView) view.findViewById(R.id.activity_page_scrollview);
        moreCityText = (TextView) view.findViewById(R.id.activitypage_readmore_text);
        moreWonderfulText = (TextView) view.findViewById(R.id.activitypager_morewonderful_text);
        moreActivitiesText = (TextView) view.findViewById(R.id.activitypager_newestactivity_more);
        //更多城市监听
        moreCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //转跳到更多城市
                Intent intent = new Intent(context, MoreCityActivity.class);
                context.startActivity(intent);
            }
        });
        //更精彩活动监听
        moreWonderfulText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "热门栏目行为统计", "精选活动查看更多");
                //转跳到同城精彩
                Intent intent = new Intent(context, MoreChosenActivity.class);
                intent.putExtra("title","活动精选");
                context.startActivity(intent);
            }
        });
        //最新活动
        moreActivitiesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //行为统计
                TCAgent.onEvent(context, "热门栏目行为统计", "最新活动查看更多");
                Intent intent = new Intent(context, MoreActivitiesActivity.class);
                // The type extra tells MoreActivitiesActivity which listing to show; this button
                // sends 1, while a hot-grid tap sends 3 together with an eid.
                intent.putExtra("type",1);
                intent.putExtra("title","活动更多");
                context.startActivity(intent);
            }
        });
        //分类活动gridview-viewpger
        gridviewviewpager = (InnerViewPager) view.findViewById(R.id.activity_page_gridview_viewpager);
        gridViewpagerAdapter = new GridViewPagerAdapter(context);
        gridviewviewpager.setAdapter(gridViewpagerAdapter);

        activities_type_indicator = (CircleIndicator) view.findViewById(R.id.activities_type_indicator);

        activities_type_indicator.setViewPager(gridviewviewpager);
        // With the indicator's observer registered, the dot count follows the page count whenever
        // the adapter's data changes, for example after setCategoryList.
        gridViewpagerAdapter.registerDataSetObserver(activities_type_indicator.getDataSetObserver());
        //gridview
        GridViewInScorllView hotGridview = (GridViewInScorllView) view.findViewById(R.id.activitypage_gridView);
        hotadapter = new HotActivitiesAdapter(context);
        hotGridview.setAdapter(hotadapter);
        hotGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hotList is the same list handed to hotadapter, so the grid position maps
                // straight to the tapped entry.
                ActivitiesChosen.HotActivitiesData hotentity = hotList.get(position);
                Intent intent = new Intent(context, MoreActivitiesActivity.class);
                intent.putExtra("eid", hotentity.eid);
                intent.putExtra("type", 3);
                intent.putExtra("title", hotentity.title);
                context.startActivity(intent);
            }
        });
        //最新活动完全显示的listview
        ListViewInScrollView listview = (ListViewInScrollView) view.findViewById(R.id.activitypager_newestactivity_listview);
        newsListAdapter = new ActivitiesListAdapter(context);
        listview.setAdapter(newsListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes newestList, the list passed to newsListAdapter, so row i is the tapped
                // activity.
                Activities.ActivityData activitiyData = newestList.get(i);
                Intent intent = new Intent(context, ActivitiesDetailActivity.class);
                intent.putExtra("eid", activitiyData.eid);
                intent.putExtra("title", "活动详情");
                context.startActivity(intent);
            }
        });
        //城市icon水平滑动的recyclerView
        horizontal_recyclerView = (RecyclerView) view.findViewById(R.id.activities_recyclerview_horizontal);
        //初始化下拉刷新控件
        mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_web_view_frame);
        //设置最后刷新的相关联关系
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        //当x方向移动大于y方向的时候禁止执行下拉刷新操作
        mPtrFrame.disableWhenHorizontalMove(true);
        //初始化PtrHandler分层
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests scrollview rather than the content view the library passes in, so a pull
                // only starts a refresh when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh re-sends all four requests; the header is closed later, when the
                // HotParams event arrives.
                initData();
            }
        });

        //滚动到初始位置
        scrollview.smoothScrollTo(0, 20);
    }

    private void initData(){
        // The four requests are fired without waiting, so their answers may come back in any
        // order; each answer is handled by its own onEventMainThread overload.
        HttpService.requestActivityCategory();
        HttpService.requestActivityCity();
        HttpService.requestActivityBest();
        HttpService.requestNewsActivity();
    }


    public void onStart() {
        super.onStart();
    }


    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this fragment; registration happens in
        // onCreateView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 服务器响应获取精彩活动
     * @param params
     */
    public void onEventMainThread(HotParams params){
        // Clearing and refilling the same list keeps the list reference the adapter holds. This is
        // the handler that calls refreshComplete, so the pull header stays open until the hot list
        // answers, whatever the other three do.
        hotList.clear();
        hotList.addAll(params.getHotActivities().data);
        //更新适配器
        hotadapter.setHotList(hotList);
        //结束下拉刷新
        mPtrFrame.refreshComplete();
    }

    /**
     * 最新活动
     * @param param
     */
    public void onEventMainThread(NewsParams param){
        // Same clear-and-refill pattern as the hot list, but this handler leaves the refresh
        // header alone.
        newestList.clear();
        newestList.addAll(param.getData());
        //更新适配器
        newsListAdapter.setActivitiesList(newestList);
    }

    /**
     * 活动分类
     * @param param
     */
    public void onEventMainThread(Category param){
        // The refilled list goes to the pager adapter, whose observer updates the category
        // indicator's dots.
        CategoryList.clear();
        CategoryList.addAll(param.data);
        gridViewpagerAdapter.setCategoryList(CategoryList);
    }

    /**
     * 活动城市
     * @param param
     */
    public void onEventMainThread(ActivitiesCity param){
        cityList.clear();
        cityList.addAll(param.data);
        // A new horizontal LinearLayoutManager and GalleryAdapter are built on every city event,
        // so each refresh replaces the strip's adapter instead of notifying the old one.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_recyclerView.setLayoutManager(linearLayoutManager);
        GalleryAdapter mAdapter = new GalleryAdapter(context, cityList);
        horizontal_recyclerView.setAdapter(mAdapter);
    }

    /**
     * 是否可以启动下拉刷新
     * @return 是否
     */
    public boolean checkCanDoRefresh() {
        // True only when the scroll view sits at the top of its parent and has no vertical scroll.
        // Once the initial smoothScrollTo(0, 20) has finished, getScrollY is 20 and this returns
        // false.
        return scrollview.getTop()==0 && scrollview.getScrollY() == 0;
    }
}
