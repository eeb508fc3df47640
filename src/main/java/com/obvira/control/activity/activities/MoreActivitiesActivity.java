/*
 * Shows a paged list of items through a list fragment declared in the layout. initView gives that
 * fragment an adapter and a data model. initData then picks the request URL from the "type" extra
 * and loads the first page. Type 1 lists everything, type 2 filters by the "code" extra, and type
 * 3 lists by the project id in the "eid" extra.
 */
package com.obvira.control.activity.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.adapter.ActivitiesListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.activities.ActivitesDataModel;

public class MoreActivitiesActivity extends BaseFragmentActivity {

	private ActivitesDataModel dataModel;
	private ActivitiesListAdapter activitiesAdapter;

	private String code, pid;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_level);

		initView();
		initData();

	}

	private void initView() {
		ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.listviewcube_fragment);

		// The data model is bound to the list fragment, and both are wired before initData calls
		// queryFirstPage.
		dataModel = new ActivitesDataModel(listfragment);
		activitiesAdapter = new ActivitiesListAdapter(context);
		listfragment.setAdapter(activitiesAdapter);
		listfragment.setDataModel(dataModel);
	}

	private void initData() {
		type = this.fromIntent2Int("type");
		code = this.fromIntent2String("code");
		pid = this.fromIntent2String("eid");

		// A type of -1 falls back to the unfiltered list, type 1, after an error toast.
		if (type == -1) {
			type = 1;
			Toast.makeText(context, "传输媒介出现异常", Toast.LENGTH_LONG)
					.show();
		}

		// A type other than 1, 2 or 3 leaves url null when it is passed to the data model.
		String url = null;

		if (type == 1) {
			url = StringUtils
					.GetRequestUrl("/api/programs/page?");
		} else if (type == 2) {

			// Each URL ends in "?" or "&", ready for more query parameters to be appended.
			url = StringUtils.GetRequestUrl("/api/programs/page?code="
					+ code + "&");
		} else if (type == 3) {
			url = StringUtils
					.GetRequestUrl("/api/programs/page/project/" + pid + "?");
		}

		dataModel.setRequestUrl(url);
		dataModel.queryFirstPage();

	}
}
