/*
 * Shows a paged list of videos for one classification code passed in the launching intent.
 * initView binds the layout's list fragment to an adapter and a new data model, and initData then
 * points that model at a URL built from the code and loads the first page. The order matters
 * because initData uses the model that initView creates.
 */
package com.obvira.control.activity.music;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.SearchVedioAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.music.VideoListModel;

public class VideoClassificationActivity extends BaseFragmentActivity {
	private SearchVedioAdapter adapter;

	private VideoListModel dataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedioclassification);
		initView();
		initData();
	}

	private void initView() {
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);
		// The model is built around the fragment so that fetched pages can be handed to that list.
		dataModel = new VideoListModel(listfragment);
		adapter = new SearchVedioAdapter(context);
		listfragment.setAdapter(adapter);
		listfragment.setDataModel(dataModel);
	}

	private void initData() {
		// If the "code" extra is absent this is null, and the string concatenation below then
		// inserts the text "null" into the URL.
		String data=getIntent().getStringExtra("code");
		// The code goes straight after the constant path with a trailing "&", so further query
		// parameters can be appended after it.
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(HttpContants.VEDIO_C_SECOND + data + "&"));
		dataModel.queryFirstPage();
	}


}
