/*
 * Shows a grid of category labels and returns the user's chosen labels to the caller. The
 * categories come from JSON cached in shared preferences under "ActivitiesType"; when that is
 * empty, they are fetched from "/api/codes/category/all" and cached. Labels passed in as
 * "ActivitiesList" are preselected once the adapter exists. The choose button returns
 * adapter.getChooseLabel() as "ActivitiesLabel" with result code 1.
 */
package com.obvira.control.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.apply.keyWordsAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class ActivitiesTypeActivity extends BaseFragmentActivity {

	private GridView gridView_type;
	private keyWordsAdapter adapter;
	private TextView choose_text;

	/**
	 * Holds the labels chosen earlier, as passed by the caller. It may be null, in which case
	 * nothing is preselected.
	 */
	private ArrayList<Category.CategoryActivityData> acTypeData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_activities_type);
		
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		this.choose_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The adapter is null until the categories are loaded, so a tap before then is
				// ignored.
				if (adapter == null) {
					return;
				}
				Intent intent = new Intent();
				
				intent.putExtra("ActivitiesLabel", adapter.getChooseLabel());
				// Result code 1 is not RESULT_OK (-1), so the caller must check for 1.
				ActivitiesTypeActivity.this.setResult(1,intent);
				ActivitiesTypeActivity.this.finish();
				
			}
		});

	}

	private void initView() {
		this.gridView_type = (GridView)findViewById(R.id.gridview_type);
		this.choose_text = (TextView)findViewById(R.id.choose_text);
	}

	private void initData() {
		
		acTypeData = (ArrayList<Category.CategoryActivityData>)getIntent().getSerializableExtra("ActivitiesList");
				
		String url = StringUtils.GetRequestUrl("/api/codes/category/all");
		
		String activitiesType = SharePreferencesUtils.getSharedStringData(context,"ActivitiesType","");
		
		// An empty string means nothing is cached yet. Once a response has been stored, later
		// launches parse the stored JSON and do not request again.
		if("".equals(activitiesType)){
			HttpRequest.CommonURLGetRequest(url,
					new OnPushWithDataListener() {
	
						@Override
						public void onSuccess(String result) {
							
							// The raw response is stored before parsing, so later launches read
							// the same stored JSON.
							SharePreferencesUtils.setSharedStringData(context,"ActivitiesType", result);
							
							Category category = (Category) JsonUtils
									.fromJsonToEntity(result, Category.class);
							
							adapter = new keyWordsAdapter(context, category.data);
							
							gridView_type.setAdapter(adapter);
							
							// Preselection must follow setAdapter, because it works on the adapter
							// just created.
							if (acTypeData != null) {
								adapter.setChooseLabel(acTypeData);
							}
						}
	
						@Override
						public void onFail(String failResult) {
							ToastUtils.show(context, "网络出现错误！");
						}
					});
		}else {
			// The cached path runs the same parse, bind and preselect steps, synchronously.
			Category category = (Category) JsonUtils
					.fromJsonToEntity(activitiesType, Category.class);
			
			adapter = new keyWordsAdapter(context, category.data);
			
			gridView_type.setAdapter(adapter);
			
			if (acTypeData != null) {
				adapter.setChooseLabel(acTypeData);
			}
		}
		
	}

}
