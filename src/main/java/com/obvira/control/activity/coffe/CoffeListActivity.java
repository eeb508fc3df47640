/*
 * Shows a paged list inside a list fragment from the layout. initView attaches a new data model
 * and adapter to that fragment, then initData points the model at a URL built from the intent's
 * "path" extra and loads the first page.
 */
package com.obvira.control.activity.coffe;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.coffe.CoffeListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.common.CoffeDataModel;

public class CoffeListActivity extends BaseFragmentActivity{

	private CoffeDataModel dataModel;
	private CoffeListAdapter adapter;
	private String path;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coffe_list);
		// initView must run first, because initData uses the dataModel field that initView
		// creates.
		initView();
		initData();
	}

	private void initView() {
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);
		
		dataModel = new CoffeDataModel(listfragment);
		
		adapter = new CoffeListAdapter(context);
		listfragment.setAdapter(adapter);
		listfragment.setDataModel(dataModel);
	}
	
	private void initData() {
		path = getIntent().getStringExtra("path");
		// A "&" is appended to the path before the URL is built, so a missing extra gives the text
		// "null&".
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(path + "&"));
		dataModel.queryFirstPage();
	}

}
