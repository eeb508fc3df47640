/*
 * Shows three recommended activities fetched from the REPORTACTIVITIES endpoint, with a refresh
 * control that draws a new three and a link to a full list. onActivityCreated runs initView and
 * then initData; the request callback stores the whole result in activitiesList and creates the
 * adapter from the first threeRandom batch. threeRandom draws from randomList, a pool kept between
 * calls and refilled only when it runs dry, so successive refreshes work through the entries
 * before repeating any. getList is reused as the returned batch on every call.
 */
package com.obvira.control.fragment.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.control.adapter.apply.ActivitiesReportAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Activities;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class ReportActivitesFragment extends Fragment {

	private TextView reporttitle;

	private ListView reportlistview;

	private TextView tvmore;

	private Context context;

	private ActivitiesReportAdapter adapter;

	/**
	 * Pool of entries not yet shown since the last refill; threeRandom removes each pick from it
	 * and reloads it from activitiesList when it is empty.
	 */
	private ArrayList<Activities.ActivityData> randomList = new ArrayList<>();
	/**
	 * One list object serves as every batch: threeRandom clears and refills it, so the adapter
	 * always receives this same instance.
	 */
	private ArrayList<Activities.ActivityData> getList = new ArrayList<>();

	/**
	 * Stays null until the request succeeds; threeRandom returns null while it is.
	 */
	private ArrayList<Activities.ActivityData> activitiesList;
	private LinearLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.apply_report_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
		initData();
	}

	private void initView() {
		View view = getView();
		reporttitle = (TextView) view.findViewById(R.id.report_title);
		reportlistview = (ListView) view.findViewById(R.id.report_listview);
		tvmore = (TextView) view.findViewById(R.id.report_bottom_text);
		refreshLayout = (LinearLayout) view.findViewById(R.id.refresh_Layout);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter exists only after a successful response, so taps on refresh before
				// that do nothing.
				if(adapter!=null){
					adapter.setList(threeRandom());
				}
			}
		});
		tvmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreActivitiesActivity.class);
				intent.putExtra("type",1);
				intent.putExtra("title","活动更多");
				context.startActivity(intent);
			}
		});
	}

	private void initData() {
		reporttitle.setText("活动提升推荐");
		tvmore.setText("查看更多");

		String url = StringUtils.GetRequestUrl(HttpContants.REPORTACTIVITIES);
		HttpRequest.CommonURLGetRequest(url,new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				// The adapter is built only here, so an onFail response leaves the list without an
				// adapter.
				Activities amachatdetail = JsonUtils.fromJsonToEntity(result,Activities.class);
				activitiesList = amachatdetail.data;
				adapter = new ActivitiesReportAdapter(context,threeRandom());
				reportlistview.setAdapter(adapter);

			}

			@Override
			public void onFail(String failResult) {

			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Picks three different entries where there are that many, refilling the pool once it runs out
	private ArrayList<Activities.ActivityData> threeRandom() {
		// Null means no response has been parsed yet, which differs from an empty result, for
		// which an empty batch is returned.
		if(activitiesList==null){
			return null;
		}
		getList.clear();
		if(activitiesList.isEmpty()){
			return getList;
		}
		// With two entries A and B, the first call takes A and B and empties the pool; the third
		// pick refills it, and since getList already holds 2 of 2 the retry stops, giving a batch
		// such as A, B, A.
		for (int i = 0; i < 3; i++) {
			// The pool refills whenever it empties, even in the middle of a batch; a pick already in
			// the batch is drawn again while the batch can still hold different ones.
			if(randomList.size()==0){
				randomList.addAll(activitiesList);
			}
			int random;
			do {
				// Index in the range 0 to size-1 of the current pool; for a pool of 5 that is 0 to
				// 4.
				random = (int) (Math.random()*randomList.size());
			} while (getList.contains(randomList.get(random)) && getList.size() < activitiesList.size());
			Activities.ActivityData data = randomList.get(random);
			getList.add(data);
			// Removes the pick from the pool so it cannot be drawn again until the next refill.
			randomList.remove(data);
		}
		return getList;
	}
}
