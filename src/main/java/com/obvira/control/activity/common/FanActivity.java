/*
 * Lists the fans of a user with pull-to-refresh and automatic paging. The caller passes a relative
 * "path", which initData turns into a full URL for FanDataModel. The model fetches pages and
 * reports back through OnPushDataListener. Its callbacks close the refresh header, update the
 * load-more footer and give the current rows to SelfFanAdapter. Pull-to-refresh asks the model for
 * the first page again, and reaching the end asks for the next one.
 */
package com.obvira.control.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.SelfFanAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.FanDataModel;
import com.obvira.tool.utils.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FanActivity extends BaseActivity {
  private String path;
  private ListView listviews;
  private LoadMoreListViewContainer loadmorelistainer;
  private PtrClassicFrameLayout ptrFrameLayout;
  private FanDataModel dataModel;
  private SelfFanAdapter adapter;
  private TextView tvtitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses the attention screen's layout; initView relabels its title.
    setContentView(R.layout.activity_self_attention);
    path = getIntent().getStringExtra("path");
    initView();
    initData();
  }

  private void initView() {
    RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
    tvtitle = (TextView) findViewById(R.id.tv_tag);
    tvtitle.setText("粉丝");
    // The model is built before the refresh and load-more views are looked up; its callbacks read
    // those fields only when a query finishes, after initView has set them.
    dataModel = new FanDataModel(new OnPushDataListener() {

      @Override public void onSuccess() {
        ptrFrameLayout.refreshComplete();
        // The empty and has-more flags come from the model's page info, so the footer stops
        // loading once the model reports no further page.
        loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(),
          dataModel.getListPageInfo().hasMore());
        adapter.SetList(dataModel.getListPageInfo().getmDataList());
      }

      @Override public void onFail() {
        ptrFrameLayout.refreshComplete();
        // errorCode 0 goes to loadMoreError together with a message inviting a tap to load more.
        int errorCode = 0;
        String errorMessage = "加载失败，点击加载更多";
        loadmorelistainer.loadMoreError(errorCode, errorMessage);
      }
    });
    ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
    loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
    listviews = (ListView) findViewById(R.id.refresh_list_view);
    adapter = new SelfFanAdapter(getBaseContext());
    listviews.setAdapter(adapter);
    listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Taps on a fan row do nothing.
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    ptrFrameLayout.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        dataModel.queryFirstPage();
      }
    });
    ptrFrameLayout.autoRefresh(false);
    loadmorelistainer.useDefaultHeader();
    loadmorelistainer.setAutoLoadMore(true);
    loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
      @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        dataModel.queryNextPage();
      }
    });
    rl_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void initData() {
    // setRequestUrl must come before the first query, and initData must follow initView because
    // dataModel is created there.
    dataModel.setRequestUrl(StringUtils.GetRequestUrl(path));
    dataModel.queryFirstPage();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
