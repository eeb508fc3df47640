/*
 * Lists articles from a server path passed in the "path" extra, using the list fragment declared
 * in the layout. initView binds a new data model and adapter to that fragment, so it must run
 * before initData, which sets the request URL and asks for the first page.
 */
package com.obvira.control.activity.channel;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.channel.BrianAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.channel.ArtclesDataModel;

public class BrianActivity extends BaseFragmentActivity {

	private ArtclesDataModel dataModel;
	private String path;
	private BrianAdapter adapter;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brian_layout);
		
		initView();
		initData();
	}

	private void initView() {
		// The fragment is declared in brian_layout, so setContentView must come first for this
		// lookup to find it.
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);
		dataModel = new ArtclesDataModel(listfragment);
		adapter = new BrianAdapter(context);
		listfragment.setAdapter(adapter);
		listfragment.setDataModel(dataModel);
	}

	private void initData() {
		path = getIntent().getStringExtra("path");
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(path+"&"));
		dataModel.queryFirstPage();
	}
	
}
