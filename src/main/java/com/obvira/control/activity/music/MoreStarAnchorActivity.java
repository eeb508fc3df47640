/*
 * Shows a "more star anchors" screen: a header grid of anchors from one request and, below it, a
 * paged list of all anchors with pull-to-refresh and automatic load-more. StarListModel keeps the
 * paging state and reports each page through the OnPushDataListener given in initview, which stops
 * the refresh, updates the load-more footer and refills the list adapter. Only the grid request
 * dismisses the loading dialog. A pull-down reloads just the list's first page; the grid is
 * fetched once.
 */
package com.obvira.control.activity.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.adapter.music.MoreStarAnchorGridViewAdapter;
import com.obvira.control.adapter.music.MoreStarAnchorListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.music.StarAnchor;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.music.StarListModel;
import com.obvira.widget.customview.GridViewInScorllView;
import com.obvira.widget.httpservice.HttpRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 
* @description : 跟星计划点击查看更多信息
 */
public class MoreStarAnchorActivity  extends BaseFragmentActivity {
	
	private ListView listviews;
	private LoadMoreListViewContainer loadmorelistainer;
	private StarListModel dataModel;
	private MoreStarAnchorListAdapter adapter;
	private PtrClassicFrameLayout ptrFrameLayout;
	private GridViewInScorllView gv_staranchor;
	private LoadingDialog loadingDialog;
	/**
	 * Holds the grid's anchors; each successful grid response replaces it with a new list.
	 */
	public ArrayList<StarAnchor.StarAnchorData> listmxzb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staranchor_more);
		
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		
		initview();
		initListHeadView();
		initData();
	}
	
	private void initview() {
		//被注册了一个OnPushDataListener() 
		dataModel = new StarListModel(new OnPushDataListener() {
			@Override
			public void onSuccess() {
				ptrFrameLayout.refreshComplete();
				// The first argument tells the footer whether any data exists, and the second
				// tells it whether more pages remain.
				loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
				// Hands the adapter the model's whole data list, not only the page just loaded.
				adapter.setList(dataModel.getListPageInfo().getmDataList());
			}
			@Override
			public void onFail() {
				ptrFrameLayout.refreshComplete();
				// On failure the footer shows an error text instead of loading silently again.
				loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
			}
		});
		//pull-to-refresh
		//刷新更多
		ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
		ptrFrameLayout.autoRefresh(false); //自动触发一次刷新
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The check uses listviews rather than the content argument, so pulling depends on
				// the list's own scroll position.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				dataModel.queryFirstPage();
			}
		});
		
		//加载更多
		loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		loadmorelistainer.useDefaultHeader();
		// With auto load-more on, reaching the end of the list calls onLoadMore without a tap.
		loadmorelistainer.setAutoLoadMore(true);//定义自动加载，函数自动触发
		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				dataModel.queryNextPage();//加载更多
			}
		});
		// initListHeadView adds its header to this list, so initview must run first.
		listviews = (ListView) findViewById(R.id.refresh_list_view);
		adapter = new MoreStarAnchorListAdapter(context);
		listviews.setAdapter(adapter);
	}
	
	private void initListHeadView() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_morestaranchor_headview, null);
		gv_staranchor = (GridViewInScorllView) view.findViewById(R.id.gv_staranchor);
		listviews.addHeaderView(view);
	}

	private void initData() {
		getStarFromServer();
		getAllStarFromServer();
	}
	
	/**
	 * 获取明星主播列表
	 */
	private void getStarFromServer(){
		String url = StringUtils.GetRequestUrl(HttpContants.STARMORE);
		HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String t) {
				loadingDialog.dismiss();
				listmxzb = new ArrayList<StarAnchor.StarAnchorData>();
				// A fresh list is built for each response, so repeated calls never append to old
				// grid data.
				listmxzb.addAll(JsonUtils.fromJsonToEntity(t, StarAnchor.class).getData());
				gv_staranchor.setAdapter(new MoreStarAnchorGridViewAdapter(listmxzb, context));
			}
			@Override
			public void onFail(String result) {
				// On failure only the dialog is closed; the grid stays empty and no message is
				// shown.
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * 获取明星主播所有人
	 */
	private void getAllStarFromServer(){
		String url = StringUtils.GetRequestUrl(HttpContants.STARALL);
		// The trailing "&" lets the model append its own query parameters.
		url = url + "&";
		dataModel.setRequestUrl(url);
		// Results arrive through the listener set in initview.
		dataModel.queryFirstPage();
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing, for example while the grid request is in flight, before
		// the activity's window goes away.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
