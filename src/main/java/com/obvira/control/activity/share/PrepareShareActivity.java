/*
 * Offers a share chooser for the ShareConfigureEntity passed under the "ShareConfigureEntity"
 * extra. The four icon taps map in onClick to the Umeng platforms WEIXIN, WEIXIN_CIRCLE, QQ and
 * QZONE, and each tap goes through shareWinxin. Tapping the outer layout or the cancel frame
 * closes the chooser. onActivityResult hands results to UMShareAPI so the Umeng SDK can finish
 * shares that opened another app.
 */
package com.obvira.control.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvira.R;
import com.obvira.model.share.ShareConfigureEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class PrepareShareActivity extends Activity implements View.OnClickListener{
	private ImageView shareQQ;
	private ImageView shareKongjian;
	private ImageView shareweixin;
	private ImageView shareweixinFriend;
	private FrameLayout shareCancel;
	private RelativeLayout parentRelativelayout;
	private LinearLayout layout;
	private ShareConfigureEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_share);
		initView();
		initData();
	}
	private void initView() {
		shareQQ=(ImageView) this.findViewById(R.id.share_qq);
		shareKongjian=(ImageView) this.findViewById(R.id.share_qqkongjian);
		shareweixin=(ImageView) this.findViewById(R.id.share_wechat);
		shareweixinFriend=(ImageView) this.findViewById(R.id.share_moments);
		shareCancel=(FrameLayout) this.findViewById(R.id.share_cancel);
		parentRelativelayout=(RelativeLayout) this.findViewById(R.id.toshare_parentRelativelayout);
		layout=(LinearLayout) this.findViewById(R.id.share_linlayout);
		
		shareQQ.setOnClickListener(this);
		shareKongjian.setOnClickListener(this);
		shareweixin.setOnClickListener(this);
		shareweixinFriend.setOnClickListener(this);
		parentRelativelayout.setOnClickListener(this);
		shareCancel.setOnClickListener(this);
		// share_linlayout has no case in onClick, so a tap on it does nothing. Because it is
		// clickable, it takes taps inside the panel, which therefore don't reach the parent layout
		// that closes the chooser.
		layout.setOnClickListener(this);
		
		
	}
	private void initData() {
		Intent intent=getIntent();
		entity=(ShareConfigureEntity) intent.getSerializableExtra("ShareConfigureEntity");
		boolean noshare=intent.getBooleanExtra("NoShareBonday", false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toshare_parentRelativelayout:
			finish();
			break;
		case R.id.share_wechat:
			//分享微信
			shareWinxin(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.share_moments:
			//朋友圈
			shareWinxin(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.share_qq:
			//QQ
			shareWinxin(SHARE_MEDIA.QQ);
			break;
		case R.id.share_qqkongjian:
			//QQ空间
			shareWinxin(SHARE_MEDIA.QZONE);
			break;
		case R.id.share_cancel:
			//取消
			finish();
			break;
		}
	}
	
	/**
	 * Builds one Umeng ShareAction for the chosen platform from the entity. Success closes the
	 * chooser, while error and cancel leave it open for another choice.
	 */
	private void shareWinxin(SHARE_MEDIA platfrom) {
		UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				finish();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {

			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		};
		UMImage image;
		// TextUtils.isEmpty is true for both null and "", so the drawable from getDefaultImageId
		// is used whenever no image URL is set.
		if (TextUtils.isEmpty(entity.getImageUrl())){
			image = new UMImage(this,entity.getDefaultImageId());
		}
		else
		    image = new UMImage(this, entity.getImageUrl());
		ShareAction shareAction=new ShareAction(this);
		shareAction.setPlatform(platfrom);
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
		// Umeng's callbacks to the listener above depend on this forwarding of results from the
		// platform app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
