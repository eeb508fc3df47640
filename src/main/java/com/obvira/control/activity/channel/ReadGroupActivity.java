/*
 * Shows a pull-to-refresh article list that loads more pages automatically as it scrolls, and lets
 * the user filter it by type and level through a drop-down popup. An ArtclesDataModel fetches the
 * pages and reports back through a listener that closes the loading dialog, ends the refresh,
 * updates the load-more footer and hands the data list to the adapter. Pulling down calls
 * queryFirstPage and reaching the end calls queryNextPage. Choosing filters in the popup rebuilds
 * the request URL and restarts from the first page. The two header tabs share one popup: each tab
 * highlights itself and picks the popup's list, and closing the popup resets both tabs.
 */
package com.obvira.control.activity.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.adapter.ReadGroupAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.popupwindow.channel.ReadGroupPopupWindow;
import com.obvira.model.channel.ReadGroupSimple;
import com.obvira.widget.cube.channel.ArtclesDataModel;
import com.obvira.tool.utils.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Implements the popup's callback interface, so the popup reports the chosen type and level back
 * to this screen.
 */
public class ReadGroupActivity extends BaseFragmentActivity implements
		ReadGroupPopupWindow.PopupwindowInterface {
	private ListView listview;
	private PtrClassicFrameLayout frameLayout;
	private ReadGroupAdapter adapter;
	private LoadMoreListViewContainer loadMoreContainer;
	private ArtclesDataModel datamodel;
	private LinearLayout readtypelayout, levellayout;
	private ImageView readtypeimage, levelimage;
	private TextView readtypetext, leveltext;
	private LoadingDialog loadingDialog;
	private ReadGroupPopupWindow readgrouppopuwindow;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_group);
		// Shown before the first request; both onSuccess and onFail dismiss it.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		BaseProApplication.getInstance().isNewsReadGroup = false;
		// 加载内容
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tapping the header bar closes the filter popup; the listener is set again on every
		// start.
		RelativeLayout realativelayout = (RelativeLayout) findViewById(R.id.base_top_relativelayout);
		realativelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupwindowDismiss();
			}
		});
	}

	private void initView() {
		// The callbacks use frameLayout, loadMoreContainer and adapter, which are assigned later
		// in initView, before any query is started.
		datamodel = new ArtclesDataModel(new OnPushDataListener() {
			@Override
			public void onSuccess() {
				loadingDialog.dismiss();
				frameLayout.refreshComplete();
				// Passes the empty and has-more flags so the footer can show the right end state.
				loadMoreContainer.loadMoreFinish(datamodel.getListPageInfo()
						.isEmpty(), datamodel.getListPageInfo().hasMore());
				adapter.setList(datamodel.getListPageInfo().getmDataList());
			}

			@Override
			public void onFail() {
				loadingDialog.dismiss();
				frameLayout.refreshComplete();
				// Shows a tap-to-retry failure message in the footer with error code 0.
				loadMoreContainer.loadMoreError(0, "加载失败，点击加载更多");
			}
		});
		// This is the default filter, code article_bang; the URL ends in '&', like every URL this
		// file gives the model.
		String url = StringUtils.GetRequestUrl("/api/articles/page?code=article_bang&");
		datamodel.setRequestUrl(url);
		frameLayout = (PtrClassicFrameLayout) findViewById(R.id.readgroup_ptr_frame);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		listview = (ListView) findViewById(R.id.readgroup_list_view);
		readtypelayout = (LinearLayout) findViewById(R.id.readgroup_readtype_readtypelayout);
		levellayout = (LinearLayout) findViewById(R.id.readgroup_readtype_levellayout);
		readtypeimage = (ImageView) findViewById(R.id.readgroup_readtypeImage);
		levelimage = (ImageView) findViewById(R.id.readgroup_levelImage);
		view = findViewById(R.id.view1);
		// readtypetext and leveltext are assigned further down but before any click can arrive.
		readtypelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readtypeimage
						.setBackgroundResource(R.drawable.readgroup_arrow_hl);
				// The yellow colour marks the active tab and the grey colour marks the inactive
				// one.
				readtypetext.setTextColor(Color.parseColor("#FFD759"));

				levelimage.setBackgroundResource(R.drawable.readgroup_arrow);
				leveltext.setTextColor(Color.parseColor("#58564D"));
				// true makes the popup show its type list; the level tab passes false.
				readgrouppopuwindow.checkList(true);
				popupWindowshow();

			}
		});
		levellayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				levelimage
						.setBackgroundResource(R.drawable.readgroup_arrow_hl);
				leveltext.setTextColor(Color.parseColor("#FFD759"));

				readtypeimage.setBackgroundResource(R.drawable.readgroup_arrow);
				readtypetext.setTextColor(Color.parseColor("#58564D"));
				readgrouppopuwindow.checkList(false);
				popupWindowshow();

			}
		});
		readtypetext = (TextView) findViewById(R.id.readgroup_readtype);
		leveltext = (TextView) findViewById(R.id.readgroup_leveltext);
		adapter = new ReadGroupAdapter(context);
		listview.setAdapter(adapter);
		frameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Pull-down is allowed only when the list itself is scrolled to the top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						listview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				datamodel.queryFirstPage();
			}
		});
		// Starts a refresh from code, which runs onRefreshBegin.
		frameLayout.autoRefresh(false);
		loadMoreContainer.useDefaultHeader();
		// Requests the next page on its own when the list reaches its end.
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				Log.i("url", "准备去加载更多");
				datamodel.queryNextPage();
			}
		});
		// Built last; the tab click handlers only use it when clicked.
		readgrouppopuwindow = new ReadGroupPopupWindow(context, this);
		readgrouppopuwindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Puts both tabs back to the normal arrow and grey text whenever the popup
						// closes.
						levelimage.setBackgroundResource(R.drawable.readgroup_arrow);
						leveltext.setTextColor(Color.parseColor("#58564D"));
						readtypeimage
								.setBackgroundResource(R.drawable.readgroup_arrow);
						readtypetext.setTextColor(Color.parseColor("#58564D"));
					}
				});
	}

	private void initData() {
		datamodel.queryFirstPage();
	}

	private void popupWindowshow() {
		// Opens the popup below view1 only when it is not already showing.
		if (readgrouppopuwindow == null || !readgrouppopuwindow.isShowing()) {
			readgrouppopuwindow.showAsDropDown(view, 0, 0);
		}

	}

	@Override
	public void popupWindowListItemOnClickListener(
			ReadGroupSimple typesimple, ReadGroupSimple levelsimple) {

		// An empty type id means all types and level id "0" means all levels. For example, type ""
		// with level "0" gives code=article_bang, type "" with level "2" gives level=2, type "a"
		// with level "0" gives code=a, and type "a" with level "2" gives code=a&level=2.
		String requestUrl="";
		if (typesimple.getId().equals("")) {
			if (levelsimple.getId().equals("0")) {
				// 全部,全部
				requestUrl = StringUtils.GetRequestUrl("/api/articles/page?code=article_bang");
			} else {
				// 全部，各个等级
				requestUrl = StringUtils.GetRequestUrl("/api/articles/page?level="
						+ levelsimple.getId());
			}
		} else {
			if (levelsimple.getId().equals("0")) {
				// 各个分类，全部
				requestUrl = StringUtils.GetRequestUrl("/api/articles/page?code="
						+ typesimple.getId());
			} else {
				// 各个分类
				requestUrl = StringUtils.GetRequestUrl("/api/articles/page?code="
						+ typesimple.getId() + "&level=" + levelsimple.getId());
			}
		}
		// The tab labels show the chosen filters.
		readtypetext.setText(typesimple.getName());
		leveltext.setText(levelsimple.getName());
		// The trailing '&' makes this URL match the form of the default one.
		datamodel.setRequestUrl(requestUrl + "&");
		// A new filter restarts the list from the first page.
		datamodel.queryFirstPage();
	}

	@Override
	public void onBackPressed() {
		// Closes the popup before the default back handling.
		popupwindowDismiss();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup stops listening for the filter lists with its screen.
		readgrouppopuwindow.ondismiss();
	}

	private void popupwindowDismiss() {
		// Dismisses only an open popup.
		if (readgrouppopuwindow.isShowing()) {
			readgrouppopuwindow.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
