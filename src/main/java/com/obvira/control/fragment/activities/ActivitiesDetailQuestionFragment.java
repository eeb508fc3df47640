/*
 * Fetches the question-and-answer list for one activity and shows it in a list nested in a scroll
 * view when the lazy fragment first builds its view. The caller sets eid, the view is inflated and
 * bound, and one GET request fills the list through a new ActivitiesConsultAdapter.
 */
package com.obvira.control.fragment.activities;

import android.content.Context;
import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.activities.ActivitiesConsultAdapter;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.ActivitiesConsultList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

/**
 * Description：活动详情 - 问与答Fragment
 */
public class ActivitiesDetailQuestionFragment extends LazyFragment{
	private Context context;
	private ListViewInScrollView listview;
	private ActivitiesConsultAdapter adapter;
	/**
	 * Id of the activity whose questions are loaded. It is read only when the view is created, so
	 * setEid must be called before that.
	 */
	private String eid;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_activitiesdetail_question);
		context = getActivity();
		initView();
		initData();
		initListener();
	}

	private void initListener() {

	}

	private void initView(){
		listview = (ListViewInScrollView) findViewById(R.id.listview);
	}

	private void initData(){
		// eid is appended as the oid query parameter. A null eid becomes the text "null" through
		// string concatenation.
		String url = StringUtils.GetRequestUrl("/api/consultations/page?oid="+eid);
		HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
			
			@Override
			public void onSuccess(String result) {
				ActivitiesConsultList consultList = JsonUtils.fromJsonToEntity(result, ActivitiesConsultList.class);
				adapter = new ActivitiesConsultAdapter(context, consultList.getData());
				listview.setAdapter(adapter);
			}

			@Override
			public void onFail(String failResult) {
				
			}
		});
		
	}
	
	
	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
	}
}
