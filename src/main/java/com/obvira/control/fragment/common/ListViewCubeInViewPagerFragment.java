/*
 * Lazily built list fragment for use inside a ViewPager, with pull-to-refresh and automatic
 * load-more over a PagedListDataModel. When BaseFragment creates the lazy view, it sets the
 * layout, wires the views, queries the first page and then shows a loading dialog. Pulls query the
 * first page again, and scrolling to the end queries the next one. onSuccess and onFail update the
 * list and footer and close the dialog. update lets outside code start a new first-page query.
 */
package com.obvira.control.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.PagedListDataModel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ListViewCubeInViewPagerFragment extends BaseFragment implements OnPushDataListener{
	private BaseCubeAdapter adapter;
	private PagedListDataModel<? extends Object> dataModel;

	public void setAdapter(BaseCubeAdapter adapter) {
		this.adapter = adapter;
	}

	public void setDataModel(PagedListDataModel<? extends Object> dataModel) {
		this.dataModel = dataModel;
	}

	private PtrClassicFrameLayout ptrFrameLayout;
	private ListView listviews;
	private LoadMoreListViewContainer loadmorelistainer;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		
		setContentView(R.layout.listview_cube);
		
		initView();
		initData();
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
	}

	private void initData() {
		// Only a missing model stops the query; unlike the plain list fragment, the request URL is
		// not checked.
		if (null == dataModel) {
			return;
		}
		dataModel.queryFirstPage();
	}

	private void initView() {
		ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
		ptrFrameLayout.autoRefresh(false);
		// Horizontal drags are not taken as pulls, so the enclosing pager can still swipe between
		// pages.
		ptrFrameLayout.disableWhenHorizontalMove(true);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				dataModel.queryFirstPage();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Uses the list, not the content view, to decide whether a downward pull can start
				// a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
			}
		});

		loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		loadmorelistainer.useDefaultHeader();
		loadmorelistainer.setAutoLoadMore(true);
		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				dataModel.queryNextPage();
			}

		});

		listviews = (ListView) findViewById(R.id.refresh_list_view);
		listviews.setAdapter(adapter);
	}
	
	public void update(){
		// Restarts from the first page through the same path as the initial load.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Null when the lazy view was never created, since the dialog is built only in
		// onCreateViewLazy.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess() {
		// Skips all view and dialog updates while the inherited isExit flag is set.
		if (this.isExit) {
			return;
		}

		ptrFrameLayout.refreshComplete();
		loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(),
				dataModel.getListPageInfo().hasMore());
		// Replaces the adapter's data with the model's whole current list after the footer state
		// is updated.
		adapter.setDataList(dataModel.getListPageInfo().getmDataList());
		loadingDialog.dismiss();
	}

	@Override
	public void onFail() {
		ptrFrameLayout.refreshComplete();
		// Shows an error footer with code 0 and a tap-to-load-more message for retrying.
		loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
		loadingDialog.dismiss();
	}
	
}
