/*
 * Hosts a grid that shows the pages of a PagedListDataModel through a BaseCubeAdapter and loads
 * the next page automatically when scrolled to the bottom. The owner must call setAdapter and
 * setDataModel before onActivityCreated, which binds the grid and requests the first page. The
 * OnPushDataListener callbacks onSuccess and onFail then update the footer, the adapter and the
 * loading dialog. Scroll state changes are forwarded to the inherited Listener.
 */
package com.obvira.control.fragment.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.BaseScrollFragment;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.PagedListDataModel;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 课外活动griviews
 */
public class ActivitiesGridViewFragment extends BaseScrollFragment implements OnPushDataListener{

	private PagedListDataModel<? extends Object> dataModel;
	private LoadMoreGridViewContainer loadmorelistainer;
	private GridViewWithHeaderAndFooter gridview;
	private BaseCubeAdapter adapter;
	protected Activity mActivity;
	/**
	 * Set once the fragment is destroyed, so a late onSuccess leaves the views and adapter alone.
	 */
	protected boolean isExit;
	private LoadingDialog loadingDialog;
	
	public ActivitiesGridViewFragment() {
		super();
	}
	public void setAdapter(BaseCubeAdapter adapter) {
		this.adapter = adapter;
	}

	public void setDataModel(PagedListDataModel<? extends Object> dataModel) {
		this.dataModel = dataModel;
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
		View view = inflater.inflate(R.layout.gridview_cube_without_downpush, container,false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	
	public void initData(){
		// The first page is requested only when a model exists and already has a non-empty request
		// URL. Otherwise the grid stays empty, and the loading dialog stays up until a callback or
		// onDestroy dismisses it.
		if(!(dataModel==null)&&!TextUtils.isEmpty(dataModel.getRequestUrl())){
			dataModel.queryFirstPage();	
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isExit = true;
		loadingDialog.dismiss();
	}

	private void initView() {
		View view = getView();
		loadmorelistainer = (LoadMoreGridViewContainer) view.findViewById(R.id.load_more_grid_view_container);
		loadmorelistainer.useDefaultHeader();
		loadmorelistainer.setAutoLoadMore(true);
		// 加载更多
		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Each time the footer reaches the bottom with auto load on, the model is asked
				// for the next page. This needs setDataModel to have been called.
				dataModel.queryNextPage();
			}
		});
		gridview = (GridViewWithHeaderAndFooter) view.findViewById(R.id.load_more_grid_view);
		gridview.setAdapter(adapter);
		loadmorelistainer.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Values 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Both
				// kinds of movement report scrolling, and only idle reports a stop.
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
			// The footer is told whether the list is empty and whether more pages remain, and then
			// the adapter receives the model's current data list.
			loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
			adapter.setDataList(dataModel.getListPageInfo().getmDataList());
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onFail() {
		int errorCode = 0; 
		String errorMessage="加载失败，点击加载更多";
		// Error code 0 with a tap-to-load-more message turns the footer into a retry prompt.
		loadmorelistainer.loadMoreError(errorCode, errorMessage);
		loadingDialog.dismiss();
	}

	@Override
	public View getScrollableView() {
		return gridview;
	}

	@Override
	public void scrollToTop() {
		gridview.setSelection(0);

	}
}
