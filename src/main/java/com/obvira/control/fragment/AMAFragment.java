/*
 * Shows a list of AMA entries with a share button, filled asynchronously through EventBus.
 * onCreateViewLazy registers for events, shows a loading dialog and calls initView, which wires up
 * the list and button and then fires HttpService.requestAmAUserInfo. The reply arrives as an
 * AMAInfo in onEventMainThread, which fills the adapter and builds the share configuration.
 * Tapping a row opens the detail screen for that entry's eid, and the share button forwards the
 * configuration built from the latest reply. onDestroyViewLazy unregisters the fragment and
 * dismisses the dialog.
 */
package com.obvira.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.YouAskAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.enums.SharePages;
import com.obvira.model.ama.AMAInfo;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpService;

import de.greenrobot.event.EventBus;

public class AMAFragment extends BaseFragment {
	private ListView youaskListview;
	private YouAskAdapter adapter;
	private ImageButton shareButton;// 分享按钮
	private ShareConfigureEntity shareConfigEntity;// 分享
	private LoadingDialog LoadingDialog;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Registration happens before initView sends the request, so a fast reply cannot be posted
		// before this fragment is listening for AMAInfo.
		EventBus.getDefault().register(this);
		setContentView(R.layout.answerfragment);
		LoadingDialog = new LoadingDialog(getActivity());
		LoadingDialog.show();
		initView();
	}

	private void initView() {
		shareButton = (ImageButton) findViewById(R.id.ama_share);
		youaskListview = (ListView) findViewById(R.id.youask_listview);
		adapter = new YouAskAdapter(mActivity);
		youaskListview.setAdapter(adapter);
		youaskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				AMAInfo.AMAData data = (AMAInfo.AMAData) adapter.getItem(arg2);

				Intent intent = new Intent(mActivity, AMAUserInfoDetailActivity.class);
				intent.putExtra("eid", data.eid);
				intent.putExtra("title", "随心问");
				mActivity.startActivity(intent);
			}

		});
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity, PrepareShareActivity.class);
				// shareConfigEntity stays null until the first AMAInfo reply arrives, so a tap
				// before then passes a null extra.
				intent.putExtra("ShareConfigureEntity", shareConfigEntity);
				intent.putExtra("NoShareBonday", true);
				startActivity(intent);
			}
		});
		// The request is sent last, after the adapter and listeners exist, so onEventMainThread
		// always has an adapter to fill.
		HttpService.requestAmAUserInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// This call pairs with the register in onCreateViewLazy, so no event reaches the fragment
		// after its views are gone.
		EventBus.getDefault().unregister(this);
		if (LoadingDialog != null) {
			LoadingDialog.dismiss();
		}

	}

	/**
	 * EventBus calls this on the main thread for each posted AMAInfo. The dialog is dismissed even
	 * when param is null, but the list and the share data change only for a non-null reply.
	 */
	public void onEventMainThread(AMAInfo param) {
		LoadingDialog.dismiss();
		if (param != null) {
			adapter.setAMAList(param.data);
			shareConfigEntity = new ShareConfigureEntity();
			shareConfigEntity.setDefaultImageId(R.drawable.share_ama_bonday);
			shareConfigEntity.setText("棒呆随心问");
			shareConfigEntity.setTitle("棒呆随心问");
			shareConfigEntity.setTargetUrl(StringUtils.GetShareUrl(SharePages.amalist, ""));

		}

	}

}
