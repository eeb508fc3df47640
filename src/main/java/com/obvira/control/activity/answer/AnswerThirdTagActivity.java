/*
 * Lists the questions under one tag, which arrives as the "tag" extra, ten per page. The first
 * page goes through getDataFromSercerByTag and parseTagData, which replaces listData and builds a
 * new adapter. Later pages go through getMoreDataFromServer and parseMoreData, which append to the
 * same list. pageNumber and the first page's total feed hasMore, which tells the load-more footer
 * whether to continue. Pull-to-refresh resets pageNumber to 1 and reruns the first-page load.
 * Tapping a row opens AnswerDetailActivity for that question.
 */
package com.obvira.control.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvira.R;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.tool.utils.AlgorithmUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AnswerThirdTagActivity extends BaseActivity {
	private ListView lv_brian;
	private ArrayList<AnswerUpdateBean.UpdateData> listData;
	private String tag;
	private AnswerListAdapter adapter;
	private PtrClassicFrameLayout frameLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	/**
	 * The last page requested, counting from 1; getMoreDataFromServer advances it before sending.
	 */
	private int pageNumber = 1;
	/**
	 * When set, parseMoreData replaces the list with the incoming page instead of appending it.
	 */
	private boolean isupdate = false;
	/**
	 * The totalItems from the first page's response, the only input besides pageNumber to hasMore.
	 */
	private int total;
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_third_tag);
		tag = getIntent().getStringExtra("tag");
		initView();
		initData();
	};

	/**
	 * 初始化控件
	 */
	private void initView() {
		ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
		TextView tv_tag = (TextView) findViewById(R.id.tv_tag);
		lv_brian = (ListView) findViewById(R.id.lv_brian);
		// 刷新控件
		frameLayout = (PtrClassicFrameLayout) findViewById(R.id.toppicdetail_ptr_frame);
		// 加载更多控件
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		// 设置刷新控件的属性
		frameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_brian, header);
			}

			// Resets to page 1 and reloads through the first-page path, which builds a fresh
			// adapter. The header is closed at once rather than when the response arrives.
			public void onRefreshBegin(PtrFrameLayout frame) {
				pageNumber = 1;
				isupdate = true;
				initData();
				frameLayout.refreshComplete();
			}
		});
		// 自动刷新
		frameLayout.autoRefresh(false);
		// 设置加载更多控件属性
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				isupdate = false;
				getMoreDataFromServer();
			}
		});
		tv_tag.setText(tag);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		getDataFromSercerByTag();
	}

	/**
	 * 通过标签搜索
	 */
	private void getDataFromSercerByTag() {
		// The first page is always requested as page=1&size=10, independent of pageNumber.
		HttpRequest.CommonURLGetRequest(
				StringUtils.GetRequestUrl(HttpContants.ANSWERTAG + tag + "&page=1&size=10"),
				new OnPushWithDataListener() {

					@Override
					public void onSuccess(String result) {
						parseTagData(result);
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(AnswerThirdTagActivity.this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 加载更多数据
	 */

	private void getMoreDataFromServer() {
		// The page is advanced before the request and rolled back in onFail, so a failed page 2
		// returns pageNumber to 1 and the next load-more asks for page 2 again.
		pageNumber = pageNumber + 1;
		HttpRequest.CommonURLGetRequest(StringUtils.GetRequestUrl(HttpContants.ANSWERTAG + tag
				+ "&page=" + pageNumber + "&size=10"), new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {
				parseMoreData(result);
			}

			@Override
			public void onFail(String msg) {
				pageNumber = pageNumber - 1;
				loadMoreContainer.loadMoreFinish(isEmpty(listData), hasMore());
			}
		});
	}

	private void parseMoreData(String result) {
		Gson gson = JsonUtils.getGson();
		ArrayList<AnswerUpdateBean.UpdateData> moreData = gson.fromJson(result, AnswerUpdateBean.class).getData();
		if (isupdate) {
			pageNumber = 1;
			frameLayout.refreshComplete();
			listData.clear();
		}
		// The footer is updated from the list as it was before this page is appended, with hasMore
		// judged on the already advanced pageNumber.
		loadMoreContainer.loadMoreFinish(isEmpty(listData), hasMore());
		if (moreData != null) {
			listData.addAll(moreData);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 解析数据数据
	 */
	private void parseTagData(String result) {
		Gson gson = JsonUtils.getGson();
		// The response is parsed twice, once for the rows and once for totalItems; the rows
		// replace listData wholesale.
		listData = gson.fromJson(result, AnswerUpdateBean.class).getData();
		total = gson.fromJson(result, AnswerUpdateBean.class).getTotalItems();
		loadMoreContainer.loadMoreFinish(isEmpty(listData), hasMore());
		// A new adapter is created on every first-page load, so a refresh discards the old list
		// view contents.
		adapter = new AnswerListAdapter(this);
		adapter.setList(listData);
		lv_brian.setDivider(null);
		lv_brian.setAdapter(adapter);
		lv_brian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header, so position indexes listData directly. Only eid, uid and
				// title are passed and no "Refresh" extra, so the detail screen posts no event on
				// back.
				Intent intent = new Intent(AnswerThirdTagActivity.this, AnswerDetailActivity.class);
				intent.putExtra("eid", listData.get(position).getEid());
				intent.putExtra("uid", listData.get(position).getCreator().getUid());
				intent.putExtra("title", "问答详情");
				startActivity(intent);
			}
		});
	}

	private boolean hasMore() {
		// For example, if getPagerSize gives 3 pages for the total, pages 1 and 2 report more and
		// page 3 does not.
		int number = AlgorithmUtils.getPagerSize(total, 10);
		if (pageNumber < number) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isEmpty(ArrayList<AnswerUpdateBean.UpdateData> arrayList) {
		// A null list counts as empty, which covers any call made before the first page has been
		// parsed.
		if (arrayList == null || arrayList.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
