/*
 * Shows the web page named by the "subjecturl" argument in a WebView inside a ScrollView, with
 * JavaScript, built-in zoom and a wide viewport turned on. Every touch on the scroll view posts,
 * through EventBus, whether it is at its attach position.
 */
package com.obvira.control.fragment.teach;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.obvira.R;
import com.obvira.widget.dragtop.AttachUtil;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

import de.greenrobot.event.EventBus;

public class SubjectDetailLivingWebFragment extends LazyFragment{
	
	private ScrollView scroll_view;
	private WebView subjectwebview;
	private String url;
	

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState)
    {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.subjectdetail_webview);
        initView();
        initData();
    }
    
    private void initView()
    {
    	scroll_view = (ScrollView) findViewById(R.id.scroll_view);
    	subjectwebview = (WebView) findViewById(R.id.subject_webview);
    }
    
    private void initData(){
    	// A missing "subjecturl" argument gives null, which is passed straight to loadUrl.
    	url = getArguments().getString("subjecturl");
    	WebSettings webSettings = subjectwebview.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	webSettings.setBuiltInZoomControls(true); //设置缩放功能
    	webSettings.setUseWideViewPort(true);
    	subjectwebview.loadUrl(url);
    	
    	 scroll_view.setOnTouchListener(new View.OnTouchListener()
         {
             
             @Override
             public boolean onTouch(View v, MotionEvent event)
             {
            	 // Returning false below lets the ScrollView still scroll after the post.
            	 EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scroll_view));
                 return false;
             }
         });
    	
    }
	
	@Override
	protected void onDestroyViewLazy()
	{
		super.onDestroyViewLazy();
	}
}
