/*
 * Shows one question's detail screen: a header with the asker's avatar, name and title, above a
 * paged, pull-to-refresh list of comments, with a bottom bar for replying. onCreate wires the
 * views, and then two requests run independently. One fills the header and the data field, and the
 * other loads the first comment page through the CommentsDataModel, whose callbacks drive the
 * refresh, load-more and adapter state. Tapping a comment either offers to delete it, when it
 * belongs to the current user, or makes its author the reply target held in userRef. The bottom
 * bar opens EditCommentsActivity with request code 1, and returning from it reloads the first
 * page.
 */
package com.obvira.control.activity.ama;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.adapter.YouAskChatDetailAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.ama.AMAQuestionDetail;
import com.obvira.model.ama.AMAQuestionListDetail;
import com.obvira.model.base.BaseModel;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.PostComments;
import com.obvira.model.form.UserRef;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.CommentsDataModel;
import com.obvira.widget.customview.RoundAngleImageView;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;
import com.obvira.widget.httpservice.AMARequest;
import com.obvira.widget.httpservice.HttpRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class AMAChatDetailActivity extends BaseFragmentActivity {

	private CommentsDataModel dataModel;
	private YouAskChatDetailAdapter adapter;
	private ListView listviews;
	private LoadingDialog loadingDialog;
	private PtrClassicFrameLayout ptrFrameLayout;
	private LoadMoreListViewContainer loadmorelistainer;
	/**
	 * Reply target chosen by tapping someone else's comment; null means a plain comment, and
	 * onClick picks reply code 1 or 2 from it.
	 */
	private UserRef userRef;
	private TextView sendcontent;
	private ImageView faceview;
	private ImageView sendview;
	private RoundAngleImageView imageview;
	private TextView tvname;
	private TextView tvcontent;
	private String oid;
	/**
	 * Question detail filled asynchronously by requestQestionDetail; it stays null until that
	 * request succeeds, which onClick checks before building the comment path.
	 */
	private AMAQuestionListDetail.AskQuestionDetailData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_amachat_detail);

		// The loading dialog stays up until the first comment page succeeds or fails, since both
		// data model callbacks dismiss it.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();

		// initview must run before initHeadView, because the header is added to the ListView that
		// initview looks up; initData comes last so the adapter and data model exist before
		// requests start.
		initview();
		initHeadView();
		initBottom();
		initData();
	}

	private void initBottom() {

		sendcontent = (TextView) findViewById(R.id.comments_textview);
		faceview = (ImageView) findViewById(R.id.comment_smile);
		sendview = (ImageView) findViewById(R.id.comment_send);
		
		// The Activity itself is the click listener, so all three taps land in onClick below.
		sendcontent.setOnClickListener(this);
		faceview.setOnClickListener(this);
		sendview.setOnClickListener(this);
	}

	private void initHeadView() {
		View view = LayoutInflater.from(context).inflate(R.layout.ama_chat_detail_head, null);
		imageview = (RoundAngleImageView) view.findViewById(R.id.chatdetail_iamgeview);
		tvname = (TextView) view.findViewById(R.id.chatdetail_textname);
		tvcontent = (TextView) view.findViewById(R.id.chatdetail_textcontent);
		// Tapping the header clears any reply target, so the next message is a plain comment on
		// the question.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateStatus(null);
			}
		});
		listviews.addHeaderView(view);
	}

	private void initview() {
		dataModel = new CommentsDataModel(new OnPushDataListener() {

			@Override
			public void onSuccess() {
				// Each successful page load ends both the pull-to-refresh and the load-more states
				// and gives the adapter the model's whole accumulated list, not just the new page.
				loadingDialog.dismiss();
				ptrFrameLayout.refreshComplete();
				loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
				adapter.SetYouAskChatDetailList(dataModel.getListPageInfo().getmDataList());
			}

			@Override
			public void onFail() {
				loadingDialog.dismiss();
				ptrFrameLayout.refreshComplete();
				// Error code 0 goes with a message shown in the load-more footer, inviting a tap
				// to load more.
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
				// Pull-down is allowed only when the list is scrolled to its top.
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

		adapter = new YouAskChatDetailAdapter(context);
		listviews.setAdapter(adapter);
		listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by the header view
				ActivitiesComment.CommentData data = (ActivitiesComment.CommentData) adapter.getItem(position - 1);
				// A comment whose owner uid matches HttpContants.uids gets a delete prompt; anyone
				// else's comment becomes the reply target.
				if (data.owner.uid.equals(HttpContants.uids)) {
					deleteComment(data.eid);
				} else {
					updateStatus(data);
				}
			}
		});
	}

	private void initData() {
		// The intent's eid is used both to fetch the question detail and as the oid filter of the
		// comments URL; uid goes only to the adapter.
		String uid = fromIntent2String("uid");
		String eid = fromIntent2String("eid");
		requestQestionDetail(eid);
		adapter.setUid(uid);
		dataModel.setRequestUrl(StringUtils.GetRequestUrl("/api/comments/page?oid=" + eid + "&"));
		dataModel.queryFirstPage();
	}

	private void updateStatus(ActivitiesComment.CommentData data) {
		// null resets to a plain comment with the default hint; otherwise the reply target takes
		// the comment's uid and the owner's display name, which also appears in the hint.
		if (data == null) {
			userRef = null;
			sendcontent.setHint("在这里说点什么吧!");
		} else {
			userRef = new UserRef();
			userRef.setUid(data.uid);
			userRef.setName(data.owner.display_name);
			sendcontent.setHint("回复：" + data.owner.display_name);
		}
	}

	private void deleteComment(final String commentId) {
		// The dialog is not cancelable, so the user must pick confirm or cancel, and only confirm
		// sends the delete request.
		new AlertDialog.Builder(AMAChatDetailActivity.this).setCancelable(false).setMessage("是否删除评论？")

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

	private void deleteCommentRequest(String commentid) {
		HttpRequest.requestDeleteComment(commentid, new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {
			BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
			// Only code 200 counts as success, and the list is reloaded from the first page so the
			// removed comment disappears; any other code reports a server failure, while onFail
			// covers network failure.
			switch (model.getCode()) {
			case 200:
				dataModel.queryFirstPage();
				Toast.makeText(AMAChatDetailActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(AMAChatDetailActivity.this, "删除失败，服务器!", Toast.LENGTH_SHORT).show();
				break;
			  }
			}

			@Override
			public void onFail(String failResult) {
				Toast.makeText(AMAChatDetailActivity.this, "删除失败，请检查网络!", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void requestQestionDetail(String oid){
		
		AMARequest.requestQuestionDetail(oid, new OnPushWithDataListener() {
			
			@Override
			public void onSuccess(String result) {
				AMAQuestionDetail model = JsonUtils.fromJsonToEntity(result, AMAQuestionDetail.class);
				data = model.getData();
				// creator may be null, so name and avatar are set only when it is present; the
				// title is always shown, with face codes replaced by FaceUtil.
				if(data.creator!=null){
					tvname.setText(data.creator.getDisplay_name());
				}
				tvcontent.setText(FaceUtil.replaceFace(context, data.title, true));
				if(data.creator!=null){
					// Loads the 50x50 avatar URL variant, cropped to a circle and cross-faded into
					// the header image.
					Glide.with((Context) context).load(StringUtils.Get50x50ImageUrl(data.creator.getAvatar())).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(imageview);
				}
			}
			
			@Override
			public void onFail(String failResult) {
				Toast.makeText(AMAChatDetailActivity.this, "问题加载失败，请检查网络!", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 1 is the request code used when opening EditCommentsActivity; the first page is reloaded
		// whatever resultCode comes back.
		case 1:
			dataModel.queryFirstPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The comment path needs data.post_id, so every bottom-bar tap is refused until the
		// question detail has loaded.
		if(data==null){
			Toast.makeText(context, "问题详情尚未加载，请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent=new Intent(context, EditCommentsActivity.class);
		PostComments postComments=new PostComments();
		postComments.setCommentpath(StringUtils.GetRequestUrl("/api/posts/"+data.post_id+"/comment"));

		// Reply code 1 posts a plain comment on the post; code 2 posts a reply and carries the
		// userRef target with it.
		if(userRef==null){
			postComments.setReplycode(1);
		}else{
			postComments.setReplycode(2);
			postComments.setUserRef(userRef);
		}
		switch (v.getId()) {
		case R.id.comments_textview:
			intent.putExtra("PostComments", postComments);
			startActivityForResult(intent, 1);
			break;
		// The face button opens the same editor as the text field, with face status set to true in
		// the passed PostComments.
		case R.id.comment_smile:
			postComments.setFaceStatus(true);
			intent.putExtra("PostComments", postComments);
			startActivityForResult(intent, 1);
			break;
		// The send button opens nothing and only shows a toast.
		case R.id.comment_send:
			Toast.makeText(context, "还没有输入问题哟，么么哒！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
