/*
 * Shows the college culture article list from the fixed COLLEGECULTURE path, with the same layout
 * and data model type as the path-driven list but rows drawn by ColdKnowledgeAdapter. The data
 * model and adapter are bound to the layout's list fragment before the first page is requested.
 */
package com.obvira.control.activity.channel;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.channel.ColdKnowledgeAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.channel.ArtclesDataModel;

public class CollegeCultureActivity extends BaseFragmentActivity {

	private ArtclesDataModel dataModel;
	private ColdKnowledgeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brian_layout);
		
		initView();
		initData();
	}

	private void initView() {
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);
		dataModel = new ArtclesDataModel(listfragment);
		adapter = new ColdKnowledgeAdapter(context);
		listfragment.setAdapter(adapter);
		listfragment.setDataModel(dataModel);
	}

	private void initData() {
		// The constant path gets a trailing "&" and goes through GetRequestUrl, as in the
		// path-driven list.
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(HttpContants.COLLEGECULTURE+"&"));
		dataModel.queryFirstPage();
	}
	
	
	
	
}
