/*
 * Lists target schools passed in by the host through setSchoolinfoList, using the shared report
 * layout with an empty-state placeholder, and offers a consult action. Unlike the other report
 * fragments it makes no network request: initData binds whatever list is present when
 * onActivityCreated runs. Tapping the bottom label opens a confirmation dialog; confirming records
 * an analytics event and, only if the CALL_PHONE permission is already granted, places a phone
 * call.
 */
package com.obvira.control.fragment.apply;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvira.R;
import com.obvira.control.adapter.apply.UniversityReportAdapter;
import com.obvira.model.apply.SchoolInfos;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class ReportTargetUniversityFragment extends Fragment {

	private TextView reporttitle;

	private ListView reportlistview;

	private TextView tvmore;

	private Context context;
	/**
	 * Supplied by the host; initData replaces null with an empty list before binding.
	 */
	private ArrayList<SchoolInfos> schoolinfoList;
	private UniversityReportAdapter unAdpater;

	public ArrayList<SchoolInfos> getSchoolinfoList() {
		return schoolinfoList;
	}

	/**
	 * Only stores the reference; nothing rebinds the adapter once initData has run.
	 */
	public void setSchoolinfoList(ArrayList<SchoolInfos> schoolinfoList) {
		this.schoolinfoList = schoolinfoList;
	}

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
		LinearLayout emptys = (LinearLayout) view.findViewById(R.id.report_un_default);
		// ListView shows this placeholder in place of the rows whenever the adapter reports no
		// items, such as when no schools were supplied.
		reportlistview.setEmptyView(emptys);
		tvmore = (TextView) view.findViewById(R.id.report_bottom_text);
		reporttitle.setText("冲刺目标院校");
		tvmore.setText("咨询棒呆");
		tvmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap; the positive button runs Intents and the
				// negative button only dismisses.
				MaterialDialog dialog = new MaterialDialog.Builder(context)
						.customView(R.layout.report_un_consult_dialog, true)
						.positiveText("朕要打电话")
						.negativeText("下次吧")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								Intents();
							}
						})
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								dialog.dismiss();
							}
						})
						.build();
				dialog.show();
			}
		});
	}

	private void Intents() {
		// The event is recorded before the permission check, so it is logged even when no call
		// follows.
		TCAgent.onEvent(context,"冲刺院校建议","朕要打电话");
		// ACTION_CALL places the call directly instead of opening the dialer, which is why it
		// needs CALL_PHONE.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		// Without CALL_PHONE already granted, the intent is never started and this method does not
		// request the permission.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			context.startActivity(intent);
		}
	}

	private void initData() {
		// Substituting an empty list means the adapter always receives a list, and the empty view
		// then shows.
		if(schoolinfoList==null){
			schoolinfoList = new ArrayList<>();
		}
		unAdpater = new UniversityReportAdapter(context,schoolinfoList);
		reportlistview.setAdapter(unAdpater);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
