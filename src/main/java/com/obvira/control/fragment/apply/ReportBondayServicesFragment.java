/*
 * Inflates one static card whose bottom text works as a button. A tap first logs an analytics
 * event through TCAgent and then opens the contact screen.
 */
package com.obvira.control.fragment.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvira.R;
import com.obvira.control.activity.apply.ApplyBondayServiceActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * The reports' last card: 棒呆的申请服务. Its button opens the contact screen
 * (ApplyBondayServiceActivity).
 */
public class ReportBondayServicesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_bonday_services_fragment, container, false);
		view.findViewById(R.id.report_bottom_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event id and label are fixed strings, and the event is logged before the new
				// screen is started.
				TCAgent.onEvent(getActivity(), "申请报告", "棒呆服务");
				// getActivity() is the launch context, so the click must arrive while the fragment
				// is still attached.
				startActivity(new Intent(getActivity(), ApplyBondayServiceActivity.class));
			}
		});
		return view;
	}
}
