/*
 * Lists shared items through a ListViewCubeFragment that a ShareDataModel feeds, with the request
 * path taken from the launching intent's "path" extra. The header button opens EditShareActivity
 * for a result. After it returns with request code 1, the list reloads from its first page.
 */
package com.obvira.control.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.adapter.ShareListViewAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.ShareDataModel;

public class ShareActivity extends BaseFragmentActivity {
	private ShareDataModel dataModel;
	private ShareListViewAdapter adapter;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		BaseProApplication.getInstance().isNewsShare = false;
		initView();
		initData();
	}

	private void initView() {
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);
		// The model gets the fragment, and the fragment gets both the adapter and the model.
		dataModel = new ShareDataModel(listfragment);
		adapter = new ShareListViewAdapter(context);
		listfragment.setAdapter(adapter);
		listfragment.setDataModel(dataModel);
	}

	private void initData() {
		path = getIntent().getStringExtra("path");
		// Like the other data-model URLs, the path gets a trailing '&'.
		dataModel.setRequestUrl(StringUtils.GetRequestUrl(path + "&"));
		dataModel.queryFirstPage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// shareButton comes from the base activity and is shown here as an edit button.
		shareButton.setBackgroundResource(R.drawable.edit);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditShareActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the edit launch; the list reloads whatever the result code.
		if (requestCode == 1) {
			dataModel.queryFirstPage();
		}
	}
}
