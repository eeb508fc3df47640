/*
 * Shows a paged grid of recommended projects fetched from a suggestion endpoint, with
 * pull-to-refresh and automatic load-more. A WellChosenDataModel owns the paging. initData sets
 * its URL and asks for the first page, a pull-down also asks for the first page, and reaching the
 * end of the grid asks for the next one. Each reply comes back through the single
 * OnPushDataListener. That listener closes the loading dialog and ends the refresh animation. It
 * then either updates the load-more footer and hands the model's data list to the adapter, or puts
 * a retryable error in the footer.
 */
package com.obvira.control.activity.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obvira.R;
import com.obvira.control.adapter.HotActivitiesAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.activities.ActivitiesChosen;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.activities.WellChosenDataModel;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * @Description:精选项目的更多项目点击查看
 */
public class MoreChosenActivity extends BaseFragmentActivity {

    private LoadingDialog loadingDialog;
    private PtrClassicFrameLayout ptrFrameLayout;
    private LoadMoreGridViewContainer loadmorelistainer;
    private GridViewWithHeaderAndFooter gridview;
    private HotActivitiesAdapter hotActivitiesAdapter;
    private WellChosenDataModel dataModel;
    private ArrayList<ActivitiesChosen.HotActivitiesData> hotlist = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_wonderful);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        initview();
        initData();
    }

    private void initview() {
        // The listener is built before the views below are looked up, but its callbacks read
        // ptrFrameLayout, loadmorelistainer and hotActivitiesAdapter, so they rely on replies
        // arriving only after initview has assigned them.
        dataModel = new WellChosenDataModel(new OnPushDataListener() {

            @Override public void onSuccess() {
                loadingDialog.dismiss();
                ptrFrameLayout.refreshComplete();
                // loadMoreFinish is told whether the page info holds no items and whether more
                // pages remain, both read from the model after the page has arrived.
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                // The adapter is given the model's whole data list on each success, not just the
                // page that arrived.
                hotActivitiesAdapter.setHotList(dataModel.getListPageInfo().getmDataList());
            }

            @Override public void onFail() {
                loadingDialog.dismiss();
                ptrFrameLayout.refreshComplete();
                // The footer gets error code 0 and a message asking the user to tap to load more;
                // the grid keeps whatever it already showed.
                loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");

            }
        });

        hotActivitiesAdapter = new HotActivitiesAdapter(context);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_grid_view_ptr_frame);
        loadmorelistainer = (LoadMoreGridViewContainer) findViewById(R.id.load_more_grid_view_container);
        gridview = (GridViewWithHeaderAndFooter) findViewById(R.id.load_more_grid_view);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the grid cannot scroll further up, so pulling down
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridview, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging from the first page; its result lands in onSuccess or
                // onFail above.
                dataModel.queryFirstPage();
            }
        });
        ptrFrameLayout.autoRefresh(false);
        loadmorelistainer.useDefaultHeader();
        // With auto load-more on, reaching the end of the grid calls onLoadMore without needing a
        // tap on the footer.
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();
            }
        });
        gridview.setAdapter(hotActivitiesAdapter);
    }

    private void initData() {
        // The URL is set before queryFirstPage because every later query, including refresh and
        // next page, goes to it.
        dataModel.setRequestUrl(StringUtils.GetRequestUrl("/api/common/ranking/projects/suggestion?"));
        dataModel.queryFirstPage();
    }
}
