/*
 * Shows one article, named by the "eid" intent extra, in a WebView and lets the user share or
 * collect it. Creation shows a loading dialog, requests the article detail and loads the page. The
 * detail reply sets the collected flag and builds the share entity. The dialog closes one second
 * after the page finishes. The share and collect buttons come from the base activity and are wired
 * in onStart, and collecting toggles through the server, with checkCollect called only with a
 * confirmed state.
 */
package com.obvira.control.activity.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvira.R;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.channel.ArticleDetilBean;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.ChannelRequest;
import com.obvira.control.constants.HttpContants;

public class ArtcleWebViewActivity extends BaseFragmentActivity {

	private WebView mWebview;
	/**
	 * Whether the article is collected; filled from the detail reply and flipped only after a
	 * successful collect request.
	 */
	private boolean isCollected = false;
	/**
	 * Created during construction on the main thread, so the delayed dismiss in onPageFinished
	 * runs there.
	 */
	private Handler handler = new Handler();
	private String eid;
	/**
	 * Share data built from the detail reply; stays null until that reply arrives.
	 */
	private ShareConfigureEntity entity;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_markdown);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		initView();
		initData();
		
	}

	private void initView() {
		mWebview = (WebView) findViewById(R.id.wv_webview);
	}

	private void initData() {
		eid = getIntent().getStringExtra("eid");
		requestArtcleDetail(eid);
		loadUrl(eid);
	}

	@Override
	protected void onStart() {
		super.onStart();
		shareButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no detail yet, for example after a failed request, this tap asks again
				// instead of sharing, and a later tap shares once the reply has built the entity.
				if (entity == null) {
					requestArtcleDetail(eid);
					return;
				}
				Intent intent = new Intent(context,PrepareShareActivity.class);
				intent.putExtra("ShareConfigureEntity", entity);
				startActivity(intent);
			}
		});

		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCollection();
			}
		});

	}

	private void requestCollection() {
		// An empty id skips the request and only logs.
		if ("".equals(eid)) {
			Log.i("", "暂时不能收藏");
		} else {
			// The state changes only when the server takes it.
			final boolean collect = !isCollected;
			ChannelRequest.reuqestCollectArtcle(eid, collect, new OnPushWithDataListener() {

				@Override
				public void onSuccess(String result) {
					BaseModel baseModel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
					// Only a 200 code commits the new flag and calls checkCollect on the UI
					// thread; other codes and onFail leave both as they were.
					if (baseModel.getCode() == 200) {
						isCollected = collect;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkCollect(isCollected);
							}
						});
					}
				}

				@Override
				public void onFail(String failResult) {
					
				}
			});
		}
	}
	
	private void requestArtcleDetail(String eid) {
		ChannelRequest.requestArtCleDetail(eid, new OnPushWithDataListener() {
			
			@Override
			public void onSuccess(String result) {
				ArticleDetilBean detilBean = JsonUtils.fromJsonToEntity(result, ArticleDetilBean.class);
				ArticleBean.BrianData briandata = detilBean.getData();
				isCollected = briandata.getInteractInfo().isCollected();
				checkCollect(isCollected);
				entity = new ShareConfigureEntity();
				// Only the first image is used, in its 100x100 form; with no images the entity
				// keeps no image URL.
				if (briandata.getImages() != null && briandata.getImages().size() >= 1) {
				    	entity.setImageUrl(StringUtils.Get100x100ImageUrl((String) briandata.getImages().get(0)));
				}
				entity.setText(briandata.getTitle());
				entity.setTitle(briandata.getTitle());
				// The shared link points at the article page for this eid, and the title doubles
				// as the share text.
				entity.setTargetUrl(StringUtils.GetShareUrl("article.html", briandata.getEid()));
				entity.setEid(briandata.getEid());
				entity.seteType("article");
			}
			
			@Override
			public void onFail(String failResult) {
				
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(String eid) {
        // The eid is appended straight to the path and followed by "&from=app".
        String url = HttpContants.WEBVIEWEB + HttpContants.WEBVIEWPATH + eid + "&from=app";
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);  
        webSettings.setUseWideViewPort(true);  
        mWebview.loadUrl(url);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setWebViewClient(new WebViewClient() {
        	
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(intent);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Keeps the loading dialog up one more second after the page reports it finished.
				handler.postDelayed(new Runnable() { 
		            public void run() { 
		            	loadingDialog.dismiss();
		            } 
				}, 1000);
			}
		});
    }
	
}
