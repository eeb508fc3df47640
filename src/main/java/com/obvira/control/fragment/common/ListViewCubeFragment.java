/*
 * Shows pages from a PagedListDataModel in a pull-to-refresh list with automatic load-more, using
 * the plain Fragment lifecycle. onCreate shows a loading dialog, and onCreateView inflates the
 * layout. onActivityCreated then wires the views and queries the first page. setAdapter and
 * setDataModel must be called before onActivityCreated. Results come back through onSuccess and
 * onFail, which refresh the list, or mark an error, and close the dialog.
 */
package com.obvira.control.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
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

public class ListViewCubeFragment extends Fragment implements
		OnPushDataListener {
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
	protected Activity mActivity;
	private LoadingDialog loadingDialog;
	protected boolean isExit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared here and set in onDestroy; onSuccess and onFail ignore results while it is true.
		isExit = false;
		mActivity = getActivity();
		// The loading dialog is shown before any view exists and is dismissed by onSuccess, onFail
		// or onDestroy.
		loadingDialog = new LoadingDialog(mActivity);
		loadingDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_cube, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be wired before the first query, because onSuccess and onFail use the refresh
		// layout, the footer and the adapter.
		initView();
		initData();
	}

	public void initData() {
		// With no model or an empty request URL, no query is made here; the dialog then stays up
		// until another path reports back or onDestroy runs.
		if (null == dataModel || TextUtils.isEmpty(dataModel.getRequestUrl())) {
			return;
		}
		dataModel.queryFirstPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isExit = true;
		loadingDialog.dismiss();
	}

	private void initView() {
		// Not null here, because onActivityCreated runs after onCreateView has returned the
		// inflated layout.
		View view = getView();
		ptrFrameLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.listview_ptr_frame);
		// Asks the layout to refresh on its own, so onRefreshBegin can fetch the first page
		// without a pull.
		ptrFrameLayout.autoRefresh(false);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				dataModel.queryFirstPage();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Checks the list rather than the content view, so a pull refreshes only while the
				// list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						listviews, header);
			}
		});

		loadmorelistainer = (LoadMoreListViewContainer) view
				.findViewById(R.id.load_more_list_view_container);
		loadmorelistainer.useDefaultHeader();
		loadmorelistainer.setAutoLoadMore(true);
		loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				dataModel.queryNextPage();
			}

		});

		listviews = (ListView) view.findViewById(R.id.refresh_list_view);
		listviews.setAdapter(adapter);
	}

	@Override
	public void onSuccess() {
		if (isExit) {
			return;
		}

		ptrFrameLayout.refreshComplete();
		// Reports whether the result was empty and whether more pages exist, which controls
		// whether automatic load-more fires again.
		loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(),
				dataModel.getListPageInfo().hasMore());
		// Gives the adapter the full list from the model's page info each time, so the first page
		// and later pages both replace the adapter's data.
		adapter.setDataList(dataModel.getListPageInfo().getmDataList());
		loadingDialog.dismiss();
	}

	@Override
	public void onFail() {
		if (isExit) {
			return;
		}

		ptrFrameLayout.refreshComplete();
		// Shows an error footer with code 0 and a tap-to-load-more message so the user can retry.
		loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
		loadingDialog.dismiss();
	}

}
