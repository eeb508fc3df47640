/*
 * Full-screen comment editor that opens with the keyboard up, and with the face panel shown when
 * the passed PostComments asks for it. Send reads the trimmed text. Empty text shows a toast.
 * Replycode 3 posts the text as a question title through requestAMAQuestion, and any other code
 * posts it as the reply content through requestComment. Both callbacks show a toast, set result 1
 * on success or 2 on failure, and finish with no animation.
 */
package com.obvira.control.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.comment.PostComments;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;

public class EditCommentsActivity extends Activity implements View.OnClickListener{

	public Activity mActivity;
	private Context context;	//上下文
	private RelativeLayout dissmisLayout;
	private EditText edittext;
	private ImageView iv_send;
	
	private PostComments postComments;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		context = this;
		setContentView(R.layout.activity_activities_edit_comments);
		
		// initData must come before initView, because initView reads postComments to decide on the
		// face panel. The intent must carry a PostComments extra.
		initData();
		initView();
		initListener();
	}
	

	private void initListener() {
		dissmisLayout.setOnClickListener(this);
		iv_send.setOnClickListener(this);
	}

	private void initView() {
		dissmisLayout = (RelativeLayout) findViewById(R.id.activity_editcomment_dissmissLayout);
		edittext = (EditText) findViewById(R.id.editcomment_edittext);
		iv_send = (ImageView) findViewById(R.id.editcomment_send);

		edittext.setFocusable(true);
		edittext.setFocusableInTouchMode(true);
		edittext.requestFocus();
		KeyBoardUtils.openKeybord(edittext, this);
		// From a smile button the editor opens with the face panel showing.
		if (postComments.isFaceStatus()) {
			findViewById(R.id.editcomment_face_relativeLayout).setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		postComments = (PostComments) getIntent().getSerializableExtra("PostComments");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Passing 0, 0 turns off the exit animation, as every other close path here does.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStop() {
		// closeKeybord is called in onPause, onStop and onDestroy alike, which covers each way the
		// screen can go away.
		KeyBoardUtils.closeKeybord(edittext, context);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyBoardUtils.closeKeybord(edittext, context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KeyBoardUtils.closeKeybord(edittext, context);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the surrounding layout closes the editor without sending anything or setting a
		// result.
		case R.id.activity_editcomment_dissmissLayout:
			finish();
			overridePendingTransition(0, 0);
			break;

		case R.id.editcomment_send:
			request();
			break;
		
		default:
			break;
		}
	}
	
	//发送评论
	public void request() {
		// Any exception thrown while building or sending the request is caught and only printed,
		// and the editor stays open.
		try {
			String content = edittext.getText().toString().trim();
			if("".equals(content)){
				ToastUtils.show(context, "请先输入评论内容！", Toast.LENGTH_SHORT);
			}else if(postComments.getReplycode() == 3){
				AMAQuestion(content);
			}else{
				comments(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void AMAQuestion(String content) throws Exception{
		// The content is checked again here, so this method never sends an empty title, even when
		// called directly.
		if("".equals(content.trim())){
			ToastUtils.show(context, "请先输入评论内容！", Toast.LENGTH_SHORT);
		}else{
			// A question's text goes into the post form's title, while a comment's text goes into
			// replyContent.
			postComments.getPostForm().setTitle(content);
			HttpRequest.requestAMAQuestion(postComments, new OnPushWithDataListener() {
				
				@Override
				public void onSuccess(String result) {
					Toast.makeText(context, "提问成功", Toast.LENGTH_SHORT).show();
					// Result code 1 marks a successful post and 2 a failed server call. The
					// comment path uses the same codes.
					setResult(1);
					finish();
					overridePendingTransition(0, 0);
				}
				
				@Override
				public void onFail(String result) {
					Toast.makeText(context, "服务器出错。请稍后再试。。", Toast.LENGTH_SHORT).show();
					setResult(2);
					finish();
					overridePendingTransition(0, 0);
				}
			});
		}
	}

	private void comments(String content) throws Exception {
		postComments.setReplyContent(content);
		HttpRequest.requestComment(postComments, new OnPushWithDataListener() {
			
			@Override
			public void onSuccess(String result) {
				Toast.makeText(context, "评论成功！", Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
				overridePendingTransition(0, 0);
			}
			
			@Override
			public void onFail(String result) {
				Toast.makeText(context, "服务器出错。请稍后再试。。", Toast.LENGTH_SHORT).show();
				setResult(2);
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

}
