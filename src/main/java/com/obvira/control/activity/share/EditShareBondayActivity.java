/*
 * Lets the user write a comment about the item passed in under the "bondayshare" extra, previews
 * its image and title, and posts it to the in-app feed. onCreate binds views and loads that item,
 * and onStart wires the title bar's send button. On send, the issharetoWX toggle picks the path:
 * it either posts at once through shareToBonday, or first shares to WeChat Moments and posts only
 * when that share succeeds. The fields entity and issharetoWX are shared state that the click
 * handlers read.
 */
package com.obvira.control.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.activity.channel.ShareActivity;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.form.Entity;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.share.ShareBondayEntity;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.apache.http.entity.ByteArrayEntity;

public class EditShareBondayActivity extends BaseFragmentActivity {
	
	private EditText edit;
	private TextView tvtitle;
	private ImageView image;
	private ImageView wxiamge;
	private LinearLayout sharetowxlayout;
	private LinearLayout editshare_linearLayout;


	private ShareConfigureEntity entity;
	/**
	 * Starts false and flips on each tap of sharetowxlayout; the send button reads it to decide
	 * whether WeChat Moments is shared to first.
	 */
	private boolean issharetoWX=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_content);
		initView();
		initData();
	}
	private void initView() {
		edit=(EditText) this.findViewById(R.id.editshare_edit);
		tvtitle=(TextView) this.findViewById(R.id.editshare_title);
		image=(ImageView) this.findViewById(R.id.editshare_iamgeview);
		wxiamge=(ImageView) this.findViewById(R.id.share_wxiamge);
		sharetowxlayout=(LinearLayout) this.findViewById(R.id.editshare_sharetoWX);
		editshare_linearLayout=(LinearLayout)this.findViewById(R.id.editshare_linearLayout);
		sharetowxlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换是否同时分享到微信朋友圈
				if(issharetoWX){
					wxiamge.setBackgroundResource(R.drawable.sharee__bonday_moment_gray);
				}else{
					wxiamge.setBackgroundResource(R.drawable.share_bonday_moments);
				}
				issharetoWX=!issharetoWX;
				
			}
		});
		// The preview box takes the full screen width and two thirds of it as height. Multiplying
		// before dividing keeps precision: width 1080 gives 2160/3 = 720, and width 1000 gives
		// 2000/3 = 666 after integer division.
		LinearLayout.LayoutParams linearlayoutParams=(LinearLayout.LayoutParams) editshare_linearLayout.getLayoutParams();
		linearlayoutParams.width=ScreenUtils.getScreenWidth(context);
		linearlayoutParams.height=linearlayoutParams.width*2/3;
		editshare_linearLayout.setLayoutParams(linearlayoutParams);
		
	}
	private void initData() {
		Intent intent=getIntent();
		 // The caller must put a ShareConfigureEntity under "bondayshare". Both share paths later
		 // read this field.
		 entity=(ShareConfigureEntity) intent.getSerializableExtra("bondayshare");
		 Glide.with(context)
         .load(entity.getImageUrl())
         .crossFade()
         .into(image);
		 tvtitle.setText(entity.getTitle());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs in onStart, so the inherited title bar is set up again each time the activity
		// becomes visible. The base share button is hidden and the text button is shown as "发送".
		rightText.setText("发送");
		rightText.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the toggle on, the in-app post happens only after WeChat reports success.
				if(issharetoWX){
					ShareToWXFriends();
				}else{
					shareToBonday();
				}
				
			}


		});
		
	}
	/**
	 * Sends the typed text as JSON: a JsonRequestBody wraps a ShareBondayEntity tagged
	 * "post_dynamics". Its nested Entity copies the id, image, type and title from the passed-in
	 * item, and the title fills both name and content. Both callbacks finish the activity.
	 */
	private void shareToBonday() {
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		String path="https://cms.studyapp.example/api/posts/postadd/v2";
		//post
		JsonRequestBody<ShareBondayEntity> commnetFormBody = new JsonRequestBody<ShareBondayEntity>();
		ShareBondayEntity sharebondayentity=new ShareBondayEntity();
		sharebondayentity.setContent(edit.getText().toString());
		sharebondayentity.setTag("post_dynamics");
		Entity  entitys=new Entity();
		entitys.setEid(entity.getEid());
		entitys.setImageUrl(entity.getImageUrl());
		entitys.setName(entity.getTitle());
		entitys.setContent(entity.getTitle());
		entitys.setEtype(entity.geteType());
		sharebondayentity.setEntity(entitys);
		commnetFormBody.setData(sharebondayentity);
		Gson gson = JsonUtils.getGson();
		String data = gson.toJson(commnetFormBody);
		try {
			// UTF-8 bytes match the charset declared in the Content-type header. getBytes with a
			// charset name throws a checked exception, which is why the send sits inside try.
			params.setBodyEntity(new ByteArrayEntity(data.getBytes("UTF-8")));
			utils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String info) {
					Log.i("editshare", "返回的内容为："+info);
					Toast.makeText(context,"站内分享失败", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					Log.i("editshare", "返回的内容为："+info);
					Toast.makeText(context,"站内分享成功！", Toast.LENGTH_SHORT).show();
					// On success, opens ShareActivity on HttpContants.SHAREURL with the title "分享"
					// before closing this screen.
					Intent intent = new Intent(context,ShareActivity.class);
					intent.putExtra("path", HttpContants.SHAREURL);
					intent.putExtra("title", "分享");
					startActivity(intent);
					finish();
				}
			});
		} catch (Exception e) {
			
		}
	}
	/**
	 * Shares the item's image, title, text and target URL to WeChat Moments through Umeng. Only
	 * onResult goes on to shareToBonday; error and cancel show a toast and leave the activity open
	 * with the text kept.
	 */
	private void ShareToWXFriends() {
		UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(EditShareBondayActivity.this, platform + "分享微信成功啦", Toast.LENGTH_SHORT).show();
				shareToBonday();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(EditShareBondayActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(EditShareBondayActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
			}
		};
		UMImage image = new UMImage(this, entity.getImageUrl());
		ShareAction shareAction=new ShareAction(this);
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
		shareAction.setCallback(umShareListener);
		shareAction.withMedia(image);
		shareAction.withTitle(entity.getTitle());
		shareAction.withText(entity.getText());
		shareAction.withTargetUrl(entity.getTargetUrl());
		shareAction.share();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
