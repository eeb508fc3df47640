/*
 * Shows one activity's details: an embedded web page, the date range, title, Chinese name, age
 * groups, address, accommodation and organizer. It also wires a link that opens the organizer's
 * detail screen. The caller passes an ActivitiesDetailData through setData before the lazy view is
 * created, and onCreateViewLazy then binds the views, fills them in initData and wires the click
 * in initListener. If no data was set, every field keeps its layout default and the click does
 * nothing.
 */
package com.obvira.control.fragment.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.SponsorDetailActivity;
import com.obvira.model.activities.ActivitiesDetail;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.DateUtils;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

import java.util.ArrayList;

/**
 * Description：活动详情-相关Fragment
 */
public class ActivitiesDetailRelevantFragment extends LazyFragment{
	private Context context;
	private TextView tvshowtitle;
	private TextView tvshowcnName;
	private TextView tvshowage;
	private TextView tvshowtime;
	private TextView tvshowaddress;
	private TextView tvshowaccommodation;
	private TextView tvshoworganization;
	private TextView sponporDetail;
	private LinearLayout address_layout;
	private WebView webview_activitydetail;
	
	private ActivitiesDetail.ActivitiesDetailData data;
		
	public ActivitiesDetail.ActivitiesDetailData getData() {
		return data;
	}


	public void setData(ActivitiesDetail.ActivitiesDetailData data) {
		this.data = data;
	}


	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_activitiesdetail_relevant);
		context = getActivity();
		
		initView();
		initData();
		initListener();
	}

	private void initView(){
		tvshowtitle = (TextView) findViewById(R.id.activitydetail_title);
		tvshowcnName = (TextView) findViewById(R.id.activitydetail_cnname);
		tvshowtime = (TextView) findViewById(R.id.activitydetail_showtime);
		tvshowage = (TextView) findViewById(R.id.activitydetail_showage);
		tvshowaddress = (TextView) findViewById(R.id.activitydetail_showaddress);
		tvshowaccommodation = (TextView) findViewById(R.id.activitydetail_showaccomodation);
		tvshoworganization = (TextView) findViewById(R.id.activitydetail_showorganizers);
		sponporDetail = (TextView) findViewById(R.id.activitydetail_showdetail);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);
	}
	
	private void initData(){
		if(data!=null){
			//h5页面显示
			String url = "http://app.sample-activities.example/m/activity-mobile.html?id="+ data.eid;
			webview_activitydetail = (WebView) findViewById(R.id.webview_activitydetail);
			WebSettings webSettings = webview_activitydetail.getSettings();  
			// JavaScript, built-in zoom and a wide viewport are enabled before loadUrl, so the
			// page is loaded with these settings.
			webSettings.setJavaScriptEnabled(true);  
			webSettings.setBuiltInZoomControls(true);  
			webSettings.setUseWideViewPort(true);
			webview_activitydetail.loadUrl(url);
			ArrayList<Tags> tagList = data.tags;
			//时间
			if(data.startDate!=0&&data.endDate!=0)
			{
				String startdate =DateUtils.long2String(data.startDate);
				String enddate = DateUtils.long2String(data.endDate); 
				tvshowtime.setText(startdate+"至"+enddate);
			}else{
				tvshowtime.setText("暂无");
			}
			
			tvshowtitle.setText(data.title);
			
			// The Chinese name row is hidden when the name is null or empty.
			if(!"".equals(data.cnName)&& data.cnName!=null){
				tvshowcnName.setVisibility(View.VISIBLE);
				tvshowcnName.setText(data.cnName);
			}else{
				tvshowcnName.setVisibility(View.GONE);
			}
			
			String ageString = "";
			String addres = "";
			String stay = "暂无";
			int addressnumber = 0;
			// One pass sorts the tags by type. Age tags are joined with commas in list order, so
			// "3-6" then "7-12" gives "3-6,7-12". Among address tags, the one whose tag_id has the
			// largest number after the first underscore wins. The last stay tag replaces the
			// placeholder, and tags of other types are ignored.
			for (Tags tags : tagList) {
				if (tags.getType().equals("age")){
					if(!ageString.equals(""))
					{
						ageString = ageString + "," + tags.getCnName();
					}else{
						ageString = ageString + tags.getCnName();
					}
				}else if(tags.getType().equals("address")){
					// For tag_ids "x_2", "y_5" and "z_5", the address becomes y's name, because
					// the comparison is strict and ties keep the earlier tag. The running maximum
					// starts at 0, so numbers of 0 or below are never picked. Ids without an
					// underscore are skipped, and a non-numeric second part makes parseInt throw
					// NumberFormatException.
					String[] temp = tags.getTag_id().split("_");
					if (temp.length>=2) {
						int number = Integer.parseInt(temp[1].trim());
						if(number>addressnumber){
							addres = tags.getCnName();
							addressnumber = number;
						}
					}
				}else if(tags.getType().equals("stay"))
				{
					stay =  tags.getCnName();
				}
			}
			// If no address tag was chosen, the whole address row is hidden instead of showing
			// empty text.
			if("".equals(addres))
			{
				address_layout.setVisibility(View.GONE);
			}else{
				tvshowaddress.setText(addres);
			}
			if("".equals(ageString))
			{
				ageString = "暂无";
			}
			tvshowage.setText(ageString);
			tvshowaccommodation.setText(stay);
			tvshoworganization.setText(data.organizer.getTitle());
		}
		
	}
	
	private void initListener() {
		sponporDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null) {
					Intent intent = new Intent(context,SponsorDetailActivity.class);
					// Opens the sponsor detail screen with the organizer's id and a fixed
					// organizer title.
					intent.putExtra("organizer_id",data.organizer.getOrganizer_id());
					intent.putExtra("title","主办方");
					context.startActivity(intent);

				}
			}
		});
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
	}
}
