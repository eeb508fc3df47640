/*
 * Shows a paged list loaded from the URL path passed in the intent extra "path", with
 * pull-to-refresh and automatic load-more. An AttentionDataModel fetches the pages and reports
 * back through OnPushDataListener. On success the listener ends the refresh, dismisses the loading
 * dialog, updates the load-more footer and hands the page list to SelfAttentionAdapter. On failure
 * it ends the refresh and shows a retry message in the footer. Pulling down queries the first
 * page, and reaching the end of the list queries the next one.
 */
package com.obvira.control.activity.self;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvira.R;
import com.obvira.control.adapter.SelfAttentionAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.self.AttentionDataModel;
import com.obvira.tool.utils.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SelfAttentionActivity extends BaseActivity{
    //刷新控件
    private PtrClassicFrameLayout ptrFrameLayout;

    //加载更多控件
    private LoadMoreListViewContainer loadmorelistainer;

    //内容控件
    private ListView listviews;

    //请求地址
    private String path;

    //数据模型
    private AttentionDataModel dataModel;

    //适配器
    private SelfAttentionAdapter adapter;

    //对话框
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_attention);
        // The dialog is shown before any request is made and is dismissed in both listener
        // callbacks.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // path has to be set before initData, which turns it into the full request URL.
        path = getIntent().getStringExtra("path");
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        // The listener is created before the views are looked up. Its callbacks only run after a
        // query, and by then ptrFrameLayout, loadmorelistainer and adapter have all been assigned
        // further down.
        dataModel = new AttentionDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                ptrFrameLayout.refreshComplete();
                loadingDialog.dismiss();
                // 设置是否展示更多布局和加载失败布局
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                //设置链接数据源
                adapter.SetList(dataModel.getListPageInfo().getmDataList());
            }

            @Override
            public void onFail() {
                ptrFrameLayout.refreshComplete();
                loadingDialog.dismiss();
                // Error code 0 with this message makes the footer ask the user to tap to load more
                // again.
                loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
        loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listviews = (ListView) findViewById(R.id.refresh_list_view);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //刷新
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataModel.queryFirstPage();
            }
        });

        //自动刷新
        ptrFrameLayout.autoRefresh(false);

        //加载更多
        loadmorelistainer.useDefaultHeader();
        // With auto load-more on, reaching the bottom of the list calls onLoadMore, which asks the
        // model for the next page.
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();
            }
        });

        // The adapter starts out with the model's data list, and onSuccess hands that list to it
        // again after each response.
        adapter = new SelfAttentionAdapter(getBaseContext(), dataModel.getListPageInfo().getmDataList());
        listviews.setAdapter(adapter);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        dataModel.setRequestUrl(StringUtils.GetRequestUrl(path));
        // The request URL is set here, after the handlers are wired, and then the first page is
        // requested so the list fills on start.
        dataModel.queryFirstPage();
    }

    @Override
    public void onBackPressed() {
        // Back closes the page in the same way as tapping the back row does.
        super.onBackPressed();
        finish();
    }
}
