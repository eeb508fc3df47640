/*
 * Shows recommended courses fetched from the REPORTSUBJECT endpoint in the shared report layout,
 * with a link to the full course list. onActivityCreated runs initView, which wires the link, and
 * then initData, which sets the labels and starts the request. The adapter is created only when a
 * non-null response body arrives; a null body is only logged, and a failed request shows a toast.
 */
package com.obvira.control.fragment.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.control.adapter.apply.SubjectReportAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.teach.SubjectList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;

public class ReportSubjectFragment extends Fragment {
	private TextView reporttitle;
	private ListView reportlistview;
	private TextView tvmore;
	private Context context;
	private SubjectReportAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.apply_report_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Captured before initData because the asynchronous callbacks use it for the adapter and
		// the toast.
		context = getActivity();
		initView();
		initData();
	}

	private void initView() {
		View view = getView();
		reporttitle = (TextView) view.findViewById(R.id.report_title);
		reportlistview = (ListView) view.findViewById(R.id.report_listview);
		tvmore = (TextView) view.findViewById(R.id.report_bottom_text);
		tvmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MoreSubjectActivity.class);
				intent.putExtra("title","全部课程");
				// The request URL for the full list is built here and handed to
				// MoreSubjectActivity as an extra instead of being built by that activity.
				String url = StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
				intent.putExtra("url",url);
				getActivity().startActivity(intent);
			}
		});
	}

	private void initData() {
		reporttitle.setText("提高课程必备");
		tvmore.setText("查看更多");
		String url = StringUtils.GetRequestUrl(HttpContants.REPORTSUBJECT);
		HttpRequest.CommonURLGetRequest(url,new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				// A null body is only written to the log, so the list stays empty with no message
				// to the user; onFail is the path that shows a toast.
				if(result!=null){
					SubjectList amachatdetail = JsonUtils.fromJsonToEntity(
							result, SubjectList.class);
					// Every course returned by getData goes to the adapter, with no cap and no
					// shuffling, unlike the three-item activities list.
					adapter = new SubjectReportAdapter(context,
							amachatdetail.getData());
					reportlistview.setAdapter(adapter);
				}else{
					Log.i("aaa","获取推荐课程失败");
				}

			}

			@Override
			public void onFail(String failResult) {
				ToastUtils.show(context, "网络发生错误！");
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
}
