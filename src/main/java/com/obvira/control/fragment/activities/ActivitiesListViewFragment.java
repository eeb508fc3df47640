/*
 * Hosts a list that shows the pages of a PagedListDataModel through a BaseCubeAdapter, loads the
 * next page automatically at the bottom and hides the list container whenever no items are shown.
 * setAdapter and setDataModel must be called before onActivityCreated, which binds the list and
 * queries the first page if the model already has a URL. setUrl can later point the model at a new
 * URL and reload from the first page. The OnPushDataListener callbacks update the footer, the
 * adapter, the container visibility and the loading dialog, and scroll state changes go to the
 * inherited Listener.
 */
package com.obvira.control.fragment.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.BaseScrollFragment;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.PagedListDataModel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * 活动ListViews
 */
public class ActivitiesListViewFragment extends BaseScrollFragment implements OnPushDataListener{
	private PagedListDataModel<? extends Object> dataModel;
	private LoadMoreListViewContainer loadmorelistainer;
	private ListView listviews;
	private BaseCubeAdapter adapter;
	/**
	 * Last URL passed to setUrl. initData reads the model's own URL, not this field.
	 */
	private String url;
	private ImageView placeHolderImage;
	protected Activity mActivity;
	protected boolean isExit;
	private LoadingDialog loadingDialog;
	
	public ActivitiesListViewFragment() {
		super();
	}
	
	public void setAdapter(BaseCubeAdapter adapter) {
		this.adapter = adapter;
	}

	public void setDataModel(PagedListDataModel<? extends Object> dataModel) {
		this.dataModel = dataModel;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
		// Without a model the URL is only stored. Once a model exists, it is given the URL and
		// restarted at the first page right away.
		if(dataModel!=null){
			dataModel.setRequestUrl(url);
			dataModel.queryFirstPage();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isExit = false;
		mActivity = getActivity();
		loadingDialog = new LoadingDialog(mActivity);
		// The dialog is shown before any view exists and is dismissed by onSuccess, onFail or onDestroy.
		loadingDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Your ScrollableView, it can be ListView or GridView or any view which
		// can scroll up and down
		View view = inflater.inflate(R.layout.listview_cube_without_downpush, container,false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	
	public void initData(){
		// Only a model with a non-empty request URL is queried here. Otherwise nothing loads until
		// setUrl is called.
		if(!(dataModel==null)&&!TextUtils.isEmpty(dataModel.getRequestUrl())){
			dataModel.queryFirstPage();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Marks the fragment as gone, so a late onSuccess does not touch the views.
		isExit = true;
		loadingDialog.dismiss();
	}

	private void initView() {
		View view = getView();
		loadmorelistainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
		loadmorelistainer.useDefaultHeader();
		loadmorelistainer.setAutoLoadMore(true);
		// 加载更多
		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// With auto load more, the model is asked for the next page whenever the footer
				// reaches the bottom.
				dataModel.queryNextPage();
			}
		});
		
		listviews = (ListView) view.findViewById(R.id.refresh_list_view);
		listviews.setAdapter(adapter);
		placeHolderImage = (ImageView) view.findViewById(R.id.placeholder_image);

		loadmorelistainer.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Both moving
				// states report scrolling.
				switch (scrollState) {

				case 0:
					Listener.onScrollStop();
					break;
				case 1:
					Listener.onScrolling();
					break;
				case 2:
					Listener.onScrolling();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void onSuccess() {
		if (!isExit) {
			loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
			adapter.setDataList(dataModel.getListPageInfo().getmDataList());
			// A null or empty data list hides the whole container, and any items make it visible
			// again, for example after setUrl reloads a non-empty page.
			if (dataModel.getListPageInfo().getmDataList() == null || dataModel.getListPageInfo().getmDataList().size()==0) {
				loadmorelistainer.setVisibility(View.GONE);
			}else{
				loadmorelistainer.setVisibility(View.VISIBLE);
			}
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onFail() {
		int errorCode = 0;
		String errorMessage="加载失败，点击加载更多";
		loadmorelistainer.loadMoreError(errorCode, errorMessage);
		
		loadingDialog.dismiss();
		// Failure hides the container only when no items are shown, the same way an empty result does.
		if (adapter == null || adapter.getCount() == 0) {
			loadmorelistainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getScrollableView() {
		return listviews;
	}
	
	@Override
	public void scrollToTop() {
	 // Scrolling is skipped when there is no adapter or it holds no items.
	 if (!(adapter == null) && adapter.getCount()>0) {
		listviews.setSelection(0);
	 }
	}
}
