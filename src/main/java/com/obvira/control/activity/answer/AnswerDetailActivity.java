/*
 * Shows one question in detail: a list header with the asker's avatar, name, title, "normal" tags
 * and a watch toggle, above a paged list of comments that a CommentsDataModel loads on
 * pull-to-refresh and on automatic load-more. The setup order in onCreate matters: initView
 * creates listviews, the adapter and the data model, initListHeadview then attaches its header to
 * listviews, and initData reads the intent extras, fires the question-detail and count requests
 * and queries the first comment page. Tapping your own comment offers to delete it, and tapping
 * anyone else's makes the next post a reply to that user. The bottom bar opens
 * EditCommentsActivity for a result, and onActivityResult reloads the list. On back, an EventBus
 * event chosen by the "Refresh" extra is posted.
 */
package com.obvira.control.activity.answer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.adapter.question.QuestionDetailAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.answer.AnsewrQuesBean;
import com.obvira.model.base.BaseModel;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.PostComments;
import com.obvira.model.common.Tags;
import com.obvira.model.form.UserRef;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ViewUtils;
import com.obvira.widget.cube.CommentsDataModel;
import com.obvira.widget.eventbus.ApplyParams;
import com.obvira.widget.eventbus.QuestionParams;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.QuestionRequest;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 问题详情
 */
public class AnswerDetailActivity extends BaseFragmentActivity {

	private PtrClassicFrameLayout ptrFrameLayout;
	private CommentsDataModel dataModel;
	private ListView listviews;
	private LoadMoreListViewContainer loadmorelistainer;
	private QuestionDetailAdapter adapter;
	/**
	 * The reply target: when this is non-null, onClick sends the next post as a reply to this
	 * user. updateStatus sets it and clears it.
	 */
	private UserRef userRef;
	private AnsewrQuesBean.AnsewrQues ansewrQues;
	private ShareConfigureEntity shareConfigureEntity;
	private ImageView headImage;
	private TextView tvName;
	private TextView tv_number;
	private LinearLayout ll_tag;
	private TextView tv_content;
	private ImageView iv_collection;
	private String eid, uid;
	private LoadingDialog loadingDialog;
	private TextView sendcontent;
	private ImageView sendview;
	private ImageView faceview;
	/**
	 * The question eid from the fetched detail, used in the watch URL; null until
	 * updateListHeadView has run.
	 */
	private String askEid;
	/**
	 * Copied from the "Refresh" extra; only 1 and 2 make onBackPressed post an event, and -1 means
	 * none was passed.
	 */
	private int refresh = -1;
	/**
	 * -1 until the count request succeeds, then that request's totalItems, and a successful
	 * request-code-2 result adds one.
	 */
	private int coffesize = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_layout);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		// The keyboard stays hidden on entry because the bottom bar is only a TextView that opens
		// a separate editor.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		initListHeadview();
		initboottom();
		initData();
	}

	/**
	 * 底部控件的监听
	 */
	private void initboottom() {
		sendcontent = (TextView) findViewById(R.id.comments_textview);
		faceview = (ImageView) findViewById(R.id.comment_smile);
		sendview = (ImageView) findViewById(R.id.comment_send);
		sendcontent.setOnClickListener(this);
		faceview.setOnClickListener(this);
		sendview.setOnClickListener(this);
	}

	/**
	 * 初始化listview头布局
	 */
	private void initListHeadview() {
		final View view = LayoutInflater.from(context).inflate(R.layout.answer_detail_headlayout, null);
		ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		// Placeholder until the first comment page arrives and onSuccess writes the server's
		// total.
		tv_number.setText("0条回复");
		iv_collection = (ImageView) view.findViewById(R.id.iv_attention);
		headImage = (ImageView) view.findViewById(R.id.iv_avatar);
		tvName = (TextView) view.findViewById(R.id.user_name);
		iv_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
				if (!islogin) {
					Intent intent = new Intent(context, BlendLoginActivity.class);
					startActivity(intent);
				} else {
					// The view's tag carries the current watch state as a Boolean, which goes into
					// the URL path and is passed on to ViewUtils.updateAtttion.
					boolean isattention = (Boolean) v.getTag();
					String url = StringUtils.GetRequestUrl("/api/posts/" + askEid + "/watcher/" + isattention);
					ViewUtils.updateAtttion(context, v, url, isattention);
				}
			}
		});

		// The header becomes list position 0, which is why the item-click handler skips position 0
		// and reads the adapter at position - 1.
		listviews.addHeaderView(view);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The model calls these back after each first-page or next-page query; onSuccess ends both
		// loading indicators, hands the model's current list to the adapter and shows the total as
		// the reply count.
		dataModel = new CommentsDataModel(new OnPushDataListener() {

			@Override
			public void onSuccess() {
				ptrFrameLayout.refreshComplete();
				loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo()
						.hasMore());
				adapter.setList(dataModel.getListPageInfo().getmDataList());
				tv_number.setText(dataModel.getListPageInfo().getTotal() + "条回复");
			}

			@Override
			public void onFail() {
				ptrFrameLayout.refreshComplete();
				// Reporting an error with this message lets the load-more footer offer a tap to
				// retry instead of silently stopping.
				int errorCode = 0;
				String errorMessage = "加载失败，点击加载更多";
				loadmorelistainer.loadMoreError(errorCode, errorMessage);
			}
		});
		ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
		ptrFrameLayout.autoRefresh(false);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				dataModel.queryFirstPage();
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
		adapter = new QuestionDetailAdapter(this);
		listviews.setAdapter(adapter);
		listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the question header, so only rows from 1 up map to comments, e.g.
				// position 3 reads adapter item 2.
				if (position != 0) {
					ActivitiesComment.CommentData commentData = (ActivitiesComment.CommentData) adapter
							.getItem(position - 1);
					// A comment whose owner uid matches HttpContants.uids opens the delete dialog,
					// and any other comment becomes the reply target.
					if (commentData.owner.uid.equals(HttpContants.uids)) {
						deleteComment(commentData.eid);
					} else {
						updateStatus(commentData);
					}
				}
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// The watch icon starts as not watched until updateListHeadView applies the server's
		// state.
		ViewUtils.isAttention(false, iv_collection);
		uid = getIntent().getStringExtra("uid");
		eid = getIntent().getStringExtra("eid");
		refresh = getIntent().getIntExtra("Refresh", -1);
		// The detail request, the count request and the first comment page are started one after
		// another and may finish in any order.
		adapter.setQuestionEid(eid);
		getQuestionDetail(eid);
		getBondayCoffeSize(eid);
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(HttpContants.ANSWERCOMMENT + eid
				+ "&sortKey=layout&sortKey2=create_date&"));
		dataModel.queryFirstPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the comment editor started in onClick, and the list reloads
		// whatever the result code. A posted reply ends the reply, so the next post is a plain
		// comment again.
		if (requestCode == 1) {
			if (resultCode == 1) {
				updateStatus(null);
			}
			dataModel.queryFirstPage();
		} else if (requestCode == 2) {
			if (resultCode == 1) {
				coffesize += 1;
				adapter.setCoffesize(coffesize);
			}
		}
	}

	/**
	 * 有被点击的事件
	 * 
	 * @param commentData
	 */
	private void updateStatus(ActivitiesComment.CommentData commentData) {
		// Null clears the reply target and restores the default hint. Otherwise the reply target
		// takes its uid from commentData.uid and its name from the comment owner, and the hint
		// reads "回复" plus that name.
		if (commentData == null) {
			userRef = null;
			sendcontent.setHint("在这里说点什么吧!");
		} else {
			userRef = new UserRef();
			userRef.setUid(commentData.uid);
			userRef.setName(commentData.owner.display_name);
			sendcontent.setHint("回复" + commentData.owner.display_name);
		}
	}

	/**
	 * 底部评论控件事件监听
	 */
	@Override
	public void onClick(View v) {
		// Every button first checks the stored login flag; without it, any tap only opens the
		// login screen.
		super.onClick(v);
		boolean islongin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
		if (!islongin) {
			Intent intent = new Intent(context, BlendLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, EditCommentsActivity.class);
			PostComments postComments = new PostComments();
			// Replycode 1 posts a plain comment to this question, and 2 posts a reply carrying
			// userRef; both use the same comment path.
			postComments.setCommentpath(StringUtils.GetRequestUrl("/api/posts/" + eid + "/comment"));
			if (userRef == null) {
				postComments.setReplycode(1);
			} else {
				postComments.setReplycode(2);
				postComments.setUserRef(userRef);
			}
			// Both the text bar and the face icon open the editor with request code 1, but the
			// face icon also asks it to show the face panel. The send icon only shows a toast
			// because nothing can be typed in this screen.
			switch (v.getId()) {
			case R.id.comments_textview:
				//有键盘，没表情
				intent.putExtra("PostComments", postComments);
				startActivityForResult(intent, 1);
				break;
			case R.id.comment_smile:
				//有键盘，有表情
				postComments.setFaceStatus(true);
				intent.putExtra("PostComments", postComments);
				startActivityForResult(intent, 1);
				break;
			case R.id.comment_send:
				Toast.makeText(context, "还没有输入问题哟，么么哒！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Only totalItems from the response is used, as the count. On failure nothing changes, so
	 * coffesize stays -1 and the adapter is never given a count.
	 */
	private void getBondayCoffeSize(String newCasEid) {
		com.obvira.widget.httpservice.HttpRequest.requestCoffeList(newCasEid, new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {
				BaseModel baseModel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
				coffesize = baseModel.getTotalItems();
				adapter.setCoffesize(baseModel.getTotalItems());
			}

			@Override
			public void onFail(String failResult) {

			}
		});
	}

	/**
	 * 获取提问详细信息
	 * 
	 * @param newCasEid
	 */
	private void getQuestionDetail(String newCasEid) {
		// Both outcomes dismiss the loading dialog shown in onCreate, and only success fills the
		// header.
		QuestionRequest.requestQuestionDetail(newCasEid, new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {
				loadingDialog.dismiss();
				updateListHeadView(result);
			}

			@Override
			public void onFail(String failResult) {
				loadingDialog.dismiss();
				Toast.makeText(AnswerDetailActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 刷新头布局
	 * 
	 * @param data
	 */
	private void updateListHeadView(String data) {
		// Clearing the tag row first keeps a repeated call from duplicating tags.
		ll_tag.removeAllViews();
		Gson gson = JsonUtils.getGson();
		ansewrQues = gson.fromJson(data, AnsewrQuesBean.class).getData();
		// The avatar is loaded at 50x50, with the placeholder drawable shown if loading fails.
		Glide.with(context).load(StringUtils.Get50x50ImageUrl(ansewrQues.getCreator().getAvatar()))
				.error(R.drawable.placeholder_headimages).centerCrop().crossFade().into(headImage);
		tvName.setText(ansewrQues.getCreator().getDisplay_name());
		// The title goes through FaceUtil.replaceFace before display.
		tv_content.setText(FaceUtil.replaceFace(context, ansewrQues.getTitle(), true));
		ArrayList<com.obvira.model.common.Tags> tags = ansewrQues.getTags();
		for (Tags Tag : tags) {
			// Only tags of type "normal" are shown, each as a pill 16dp tall with 5dp side margins
			// and 12sp text.
			if (Tag.getType().equals("normal")) {
				TextView textView = new TextView(context);
				textView.setText(Tag.getEnName());
				textView.setTextSize(12);
				textView.setTextColor(Color.parseColor("#FF510c"));
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayoutParams.height = DensityUtils.dp2px(context, 16);
				int leftRight = DensityUtils.dp2px(context, 5);
				linearLayoutParams.rightMargin = leftRight;
				linearLayoutParams.leftMargin = leftRight;
				textView.setLayoutParams(linearLayoutParams);
				textView.setBackgroundResource(R.drawable.shape_answer_tag);
				textView.setGravity(Gravity.CENTER);
				ll_tag.addView(textView);
			}
		}
		// The server's watch state overrides the default set in initData, and askEid is saved here
		// for later watch toggles.
		boolean isattention = ansewrQues.getInteractInfo().isWatched();
		ViewUtils.isAttention(isattention, iv_collection);
		askEid = ansewrQues.getEid();
	}

	/**
	 * 删除评论弹窗
	 */
	private void deleteComment(final String commentId) {
		// The dialog cannot be dismissed by tapping outside; only "确定" sends the delete request.
		new AlertDialog.Builder(this).setCancelable(false).setMessage("是否删除评论？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteCommentRequest(commentId);
						dialog.cancel();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * 删除评论
	 */
	private void deleteCommentRequest(final String commentId) {
		com.obvira.widget.httpservice.HttpRequest.requestDeleteComment(commentId, new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {
				BaseModel entity = JsonUtils.fromJsonToEntity(result, BaseModel.class);
				// A successful HTTP call still counts as a deletion only when the body code is
				// 200, which reloads the first page; any other code shows the server-failure
				// toast.
				switch (entity.getCode()) {
				case 200:
					dataModel.queryFirstPage();
					Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(context, "删除失败，服务器!", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onFail(String failResult) {
				Toast.makeText(context, "删除失败，请检查网络!", Toast.LENGTH_SHORT).show();
			}

		});

	}

	/**
	 * 返回键事件
	 */
	@Override
	public void onBackPressed() {
		// Refresh 1 posts a QuestionParams, and 2 posts an ApplyParams with isupate true. The
		// event is posted before super.onBackPressed closes the screen.
		if (refresh == 1) {
			EventBus.getDefault().post(new QuestionParams());
		} else if (refresh == 2) {
			ApplyParams applyParams = new ApplyParams();
			applyParams.setIsupate(true);
			EventBus.getDefault().post(applyParams);
		}
		super.onBackPressed();
	}
}
