/*
 * Shows pages from a PagedListDataModel in a grid that supports pull-to-refresh and automatic
 * load-more, and keeps a loading dialog up until the first result arrives. setAdapter and
 * setDataModel must be called before the lazy view is created, because initView binds the adapter
 * and the handlers call the model. A pull calls queryFirstPage, and reaching the end calls
 * queryNextPage. The model reports back through onSuccess or onFail, which end the refresh, close
 * the dialog and update the load-more footer.
 */
package com.obvira.control.fragment.common;

import android.os.Bundle;
import android.view.View;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.widget.cube.PagedListDataModel;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class GridViewCubeFragment extends BaseFragment implements OnPushDataListener {
	private BaseCubeAdapter adapter;
	private PagedListDataModel<? extends Object> dataModel;

	public void setAdapter(BaseCubeAdapter adapter) {
		this.adapter = adapter;
	}

	public void setDataModel(PagedListDataModel<? extends Object> dataModel) {
		this.dataModel = dataModel;
	}

	private PtrClassicFrameLayout ptrFrameLayout;
	private GridViewWithHeaderAndFooter gridview;
	private LoadMoreGridViewContainer loadmorelistainer;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.gridview_cube);
		loadingDialog = new LoadingDialog(getActivity());
		// The loading dialog stays up until onSuccess, onFail or the view teardown dismisses it.
		loadingDialog.show();
		initView();
	}

	private void initView() {

		ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_grid_view_ptr_frame);
		// Asks the layout to refresh on its own, so the first page is fetched through
		// onRefreshBegin without a user pull.
		ptrFrameLayout.autoRefresh(false);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				dataModel.queryFirstPage();

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Checks the grid rather than the content view, so a pull starts a refresh only
				// while the grid itself cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						gridview, header);
			}
		});

		loadmorelistainer = (LoadMoreGridViewContainer) findViewById(R.id.load_more_grid_view_container);
		loadmorelistainer.useDefaultHeader();
		loadmorelistainer.setAutoLoadMore(true);

		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				dataModel.queryNextPage();
			}
		});

		gridview = (GridViewWithHeaderAndFooter) findViewById(R.id.load_more_grid_view);
		gridview.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// The dialog is created only in onCreateViewLazy, so it can be null here if the lazy view
		// was never built.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess() {
		// Returns before touching any view or the dialog while the inherited isExit flag is set.
		if (this.isExit) {
			return;
		}

		ptrFrameLayout.refreshComplete();
		loadingDialog.dismiss();
		// Reports whether the result was empty and whether another page exists, which decides
		// whether the footer keeps asking for more.
		loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(),
				dataModel.getListPageInfo().hasMore());
		// Hands the adapter the whole list held by the model's page info, not just the newest
		// page.
		adapter.setDataList(dataModel.getListPageInfo().getmDataList());
	}

	@Override
	public void onFail() {
		if (this.isExit) {
			return;
		}

		ptrFrameLayout.refreshComplete();
		loadingDialog.dismiss();
		// Shows an error footer with code 0 and a tap-to-load-more message, so the user can retry
		// the failed page.
		loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
	}

}
