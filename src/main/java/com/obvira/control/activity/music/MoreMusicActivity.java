/*
 * Shows a paged list of further resources: the query path from the launching intent becomes a full
 * request URL, and the MusicListDataModel, bound to the list fragment, loads the first page for
 * display through a SearchVedioAdapter.
 */
package com.obvira.control.activity.music;

import android.content.Intent;
import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.SearchVedioAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.music.MusicListDataModel;

/**
 * 
* @description : 更多资源界面
 */
public class MoreMusicActivity extends BaseFragmentActivity {
	private String path;
	private MusicListDataModel dataModel;
	private SearchVedioAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_music);
		initView();
		initData();
	}
	
	private void initView() {
		ListViewCubeFragment listviewcube_fragment = (ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
		// The model is given the fragment so that it can deliver loaded pages to it.
		dataModel = new MusicListDataModel(listviewcube_fragment);
		adapter = new SearchVedioAdapter(context);
		listviewcube_fragment.setAdapter(adapter);
		listviewcube_fragment.setDataModel(dataModel);
	}

	private void initData() {
		Intent intent = getIntent();
    	path = intent.getStringExtra("path");
    	// The appended "&" leaves the URL ready for another query parameter after the path's own.
    	String url = StringUtils.GetRequestUrl(path + "&");
    	dataModel.setRequestUrl(url);
    	// This needs dataModel, which initView creates, so initView must run first.
    	dataModel.queryFirstPage();
	}
}
