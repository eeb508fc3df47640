/*
 * Builds the channel menu screen, a set of rows that each open a screen or record an analytics
 * event, and marks three of them with a "new" badge. On lazy view creation it shows a loading
 * dialog and starts three requests. Each successful response is parsed, its data part is
 * serialized again, and that string is compared with the copy stored in shared preferences under a
 * key for that channel. A change sets a flag on the application singleton and stores the new copy;
 * no change clears the flag. The update methods turn each flag into badge visibility, both when a
 * response arrives and on every resume.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.channel.BrianActivity;
import com.obvira.control.activity.channel.CollegeCultureActivity;
import com.obvira.control.activity.channel.ReadGroupActivity;
import com.obvira.control.activity.channel.ShareActivity;
import com.obvira.control.activity.common.WebViewActivity;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.channel.ShareBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.widget.httpservice.ChannelRequest;
import com.tendcloud.tenddata.TCAgent;

/**
 * 频道
 */
public class ChannelFragment extends BaseFragment implements
		View.OnClickListener {


	/**
	 * Set in onCreateViewLazy before the requests start; the request callbacks and TCAgent events
	 * read it.
	 */
	private Context context;

	private LinearLayout rl_share;
	/**
	 * The three TextViews are the badges on the share, topic and read rows; only their visibility
	 * changes here.
	 */
	private TextView tv_share;
	private LinearLayout rl_topic;
	private TextView tv_topic;
	private LinearLayout rl_read;
	private TextView tv_read;
	private LinearLayout rl_liuxue;
	private LinearLayout rl_brian;
	private LinearLayout rl_college;
	private LinearLayout rl_application;
	private LinearLayout rl_exam;
	private LinearLayout rl_rank;

	/**
	 * Shown in onCreateViewLazy and dismissed only by the share request's callbacks or by
	 * onDestroy.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Copies the application-wide flag into badge visibility: true shows the badge, false uses
	 * GONE and takes it out of the layout. Needs tv_share, so it must not run before initView.
	 */
	public void updateNewsShareStatus() {
		if (BaseProApplication.getInstance().isNewsShare) {
			tv_share.setVisibility(View.VISIBLE);
		} else {
			tv_share.setVisibility(View.GONE);
		}
	}
	/**
	 * Same rule as updateNewsShareStatus, for the topic flag and tv_topic.
	 */
	public void updateNewsToppicStatus() {
		if (BaseProApplication.getInstance().isNewsToppic) {
			tv_topic.setVisibility(View.VISIBLE);
		} else {
			tv_topic.setVisibility(View.GONE);
		}
	}
	/**
	 * Same rule as updateNewsShareStatus, for the read-group flag and tv_read.
	 */
	public void updateNewsReadGroupStatus() {
		if (BaseProApplication.getInstance().isNewsReadGroup) {
			tv_read.setVisibility(View.VISIBLE);
		} else {
			tv_read.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		context = getActivity();
		setContentView(R.layout.channelfragment);
		// The views must exist before initData, because the responses call the update methods on
		// the badge views.
		initView();
		// 展示加载动画: made before the requests, whose failure may come back at once.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		// The three requests are independent; only the share one dismisses the dialog, so the
		// dialog stays until that request succeeds with a non-null body or fails.
		initData();

	}

	private void initView() {
		rl_share = (LinearLayout) findViewById(R.id.rl_share);
		rl_topic = (LinearLayout) findViewById(R.id.rl_topic);
		rl_read = (LinearLayout) findViewById(R.id.rl_read);
		rl_liuxue = (LinearLayout) findViewById(R.id.rl_liuxue);
		rl_brian = (LinearLayout) findViewById(R.id.rl_brian);
		rl_college = (LinearLayout) findViewById(R.id.rl_college);
		rl_application = (LinearLayout) findViewById(R.id.rl_applicationtime);
		rl_exam = (LinearLayout) findViewById(R.id.rl_exam);
		rl_rank = (LinearLayout) findViewById(R.id.rl_ranking);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		tv_read = (TextView) findViewById(R.id.tv_read);

		rl_share.setOnClickListener(this);
		rl_topic.setOnClickListener(this);
		rl_read.setOnClickListener(this);
		rl_liuxue.setOnClickListener(this);
		rl_brian.setOnClickListener(this);
		rl_college.setOnClickListener(this);
		rl_application.setOnClickListener(this);
		rl_exam.setOnClickListener(this);
		rl_rank.setOnClickListener(this);
	}

	private void initData() {
		getNewsShareData();
		getNewsTopPicData();
		getNewsReadGroupData();
	}

	@Override
	protected void onResumeLazy() {
		// The flags live on the application object and outlast this view, so each resume
		// re-applies the last known state. A response that arrives later overwrites it.
		super.onResumeLazy();
		updateNewsShareStatus();
		updateNewsToppicStatus();
		updateNewsReadGroupStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is null if onCreateViewLazy never ran for this instance.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each row id maps to one destination. The topic row only records an event and opens
		// nothing, and the share row opens a screen without recording one.
		switch (v.getId()) {
		case R.id.rl_share:
			Intent intent1 = new Intent(mActivity, ShareActivity.class);
			intent1.putExtra("path", HttpContants.SHAREURL);
			intent1.putExtra("title", "分享");
			mActivity.startActivity(intent1);
			break;
		case R.id.rl_topic:
			TCAgent.onEvent(context, "频道栏目行为统计","棒呆话题");
			break;
		case R.id.rl_read:
			TCAgent.onEvent(context, "频道栏目行为统计","阅读小组");
			intent = new Intent(mActivity, ReadGroupActivity.class);
			intent.putExtra("title", "悦读小组");
			this.startActivity(intent);
			break;
		case R.id.rl_liuxue:
			TCAgent.onEvent(context, "频道栏目行为统计","留学那些事");
			Intent intent2 = new Intent(mActivity, BrianActivity.class);
			intent2.putExtra("title", "留学那些事");
			intent2.putExtra("path", HttpContants.ABROADSTUDY);
			mActivity.startActivity(intent2);
			break;
		case R.id.rl_brian:
			TCAgent.onEvent(context, "频道栏目行为统计","棒呆创始人Martin个人专栏");
			Intent intent3 = new Intent(mActivity, BrianActivity.class);
			intent3.putExtra("path", HttpContants.BRIAN);
			intent3.putExtra("title", "棒呆创始人Martin个人专栏");
			mActivity.startActivity(intent3);
			break;
		case R.id.rl_college:
			TCAgent.onEvent(context, "频道栏目行为统计","美国校园文化生活冷知识");
			intent = new Intent(mActivity, CollegeCultureActivity.class);
			intent.putExtra("title", "美国校园文化生活冷知识");
			mActivity.startActivity(intent);
			break;
		case R.id.rl_applicationtime:
			TCAgent.onEvent(context, "频道栏目行为统计","申请时间");
			// The last three rows open WebViewActivity, which takes its address from the
			// "CommonURL" extra, not from the "path" extra that ShareActivity and BrianActivity
			// receive.
			intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("title", "申请时间");
			intent.putExtra("CommonURL", HttpContants.APPLICATION);
			mActivity.startActivity(intent);
			break;
		case R.id.rl_exam:
			TCAgent.onEvent(context, "频道栏目行为统计","考试时间");
			intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("title", "考试时间");
			intent.putExtra("CommonURL", HttpContants.TESTTIME);
			mActivity.startActivity(intent);
			break;
		case R.id.rl_ranking:
			TCAgent.onEvent(context, "频道栏目行为统计","院校排名");
			intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("title", "院校排名");
			intent.putExtra("CommonURL", HttpContants.RANKING);
			mActivity.startActivity(intent);
			break;
		}
	}


	/**
	 * 分享
	 */
	private void getNewsShareData() {
		ChannelRequest.reuqestNewsShare(new OnPushWithDataListener() {

			@Override
			public void onSuccess(String object) {
				// A null body changes no flag and does not dismiss the dialog.
				if (object != null) {
					ShareBean bean = JsonUtils.fromJsonToEntity(object,
							ShareBean.class);
					// The newest items are serialized again before comparing, without the
					// envelope's timestamp. This way, the stored string and the new string come
					// from the same serializer.
					String data = JsonUtils.fromEntityToString(bean.data);
					// Example: on first launch nothing is stored, so the default comes back and
					// differs from the new string. The flag becomes true and the string is stored.
					// If the next response serializes the same way, the strings are equal and the
					// flag becomes false.
					String lastData = SharePreferencesUtils.getString(context, "NEWSSHARE", "");
					if (!lastData.equals(data)) {
						BaseProApplication.getInstance().isNewsShare = true;
						// Storing the new copy means a change lights the badge for only one
						// response; an identical next response clears it.
						SharePreferencesUtils.setString(context, "NEWSSHARE", data);
					}else{
						BaseProApplication.getInstance().isNewsShare = false;
					}
					updateNewsShareStatus();
					// Dismissed only after the badge has been updated from this response.
					loadingDialog.dismiss();
 				}

			}

			@Override
			public void onFail(String object) {
				// A failed share request dismisses the dialog but leaves the flag and the stored
				// copy as they were.
				loadingDialog.dismiss();
			}
		});
	}
	/**
	 * 悦读小组
	 */
	private void getNewsReadGroupData() {
		ChannelRequest.reuqestNewsReadGroup(new OnPushWithDataListener() {

			@Override
			public void onSuccess(String object) {
				if (object != null) {
					ArticleBean bean = JsonUtils.fromJsonToEntity(object,
							ArticleBean.class);
					// Same compare-and-store scheme as the share request, on ArticleBean.getData()
					// and under the key "NEWSREADGROUP".
					String data = JsonUtils.fromEntityToString(bean.getData());
					String lastData = SharePreferencesUtils.getString(context, "NEWSREADGROUP", "");
					if (!data.equals(lastData)) {
						BaseProApplication.getInstance().isNewsReadGroup = true;
						SharePreferencesUtils.setString(context, "NEWSREADGROUP", data);
					}else{
						BaseProApplication.getInstance().isNewsReadGroup = false;
					}
					updateNewsReadGroupStatus();
				}

			}

			@Override
			public void onFail(String object) {

			}
		});
	}
	/**
	 * 棒呆话题
	 */
	private void getNewsTopPicData() {
		ChannelRequest.reuqestNewsTopPic(new OnPushWithDataListener() {

			@Override
			public void onSuccess(String object) {
				if (object != null) {
					ArticleBean bean = JsonUtils.fromJsonToEntity(object,
							ArticleBean.class);
					// Same scheme again, under the key "NEWSTOPIC" with the topic flag.
					String data = JsonUtils.fromEntityToString(bean.getData());
					String lastData = SharePreferencesUtils.getString(context,
							"NEWSTOPIC", "");
					if (!data.equals(lastData)) {
						BaseProApplication.getInstance().isNewsToppic = true;
						SharePreferencesUtils.setString(context, "NEWSTOPIC",
								data);
					}else{
						BaseProApplication.getInstance().isNewsToppic = false;
					}
					updateNewsToppicStatus();
				}

			}

			@Override
			public void onFail(String object) {

			}
		});
	}
}
