/*
 * Loads one URL from the "subjecturl" argument into two WebViews inside a ScrollView: the URL as
 * given, and the same URL with "&type=teacher" added. Both views get the same JavaScript, zoom and
 * wide-viewport settings. Each touch on the scroll view posts, through EventBus, whether it is at
 * its attach position.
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

public class SubjectDetailWebFragment extends LazyFragment
{
	
	private ScrollView scroll_view;
	private WebView subjectwebview;
	private WebView subjectteachWebView;
	private String url;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState)
    {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.subjectdetail_recordwebview);
        initView();
        initData();
    }

    private void initView()
    {
    	scroll_view = (ScrollView) findViewById(R.id.scroll_view);
    	subjectwebview = (WebView) findViewById(R.id.subject_webview);
    	subjectteachWebView = (WebView) findViewById(R.id.subject_teach_webview);
    }
    
    private void initData(){
    	url = getArguments().getString("subjecturl");
    	WebSettings webSettings = subjectwebview.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	webSettings.setBuiltInZoomControls(true); //设置缩放功能
    	webSettings.setUseWideViewPort(true);
    	
    	// The second view is set up exactly like the first, so both pages behave the same way.
    	WebSettings webSettingss = subjectteachWebView.getSettings();
    	webSettingss.setJavaScriptEnabled(true);
    	webSettingss.setBuiltInZoomControls(true); //设置缩放功能
    	webSettingss.setUseWideViewPort(true);
    	
    	subjectwebview.loadUrl(url);
    	
    	// The parameter is joined with "&", so the argument is expected to carry a query already;
    	// for example "...?id=5" becomes "...?id=5&type=teacher".
    	String url2 = url+"&type=teacher";
    	subjectteachWebView.loadUrl(url2);
    	
    	 scroll_view.setOnTouchListener(new View.OnTouchListener()
         {
             
             @Override
             public boolean onTouch(View v, MotionEvent event)
             {
            	 // Posts on every touch event, and returning false leaves the ScrollView to scroll
            	 // as usual.
            	 EventBus.getDefault().post(AttachUtil.isScrollViewAttach( scroll_view));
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
