/*
 * Shows one school's detail screen: a list whose header carries the school's Chinese and English
 * names over a banner image, with rows filled from a server request. onCreate shows a loading
 * dialog, builds the pull-to-refresh frame and list, attaches the header and adapter, then reads
 * the school fields from the launching intent and starts a GET request. The request callback
 * dismisses the dialog, ends any refresh and hands the parsed rows to the adapter. A pull-down
 * repeats the same intent read and request.
 */
package com.obvira.control.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.adapter.music.FamousSchoolAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.model.music.FamousSchoolSecond;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 
* @description : 名校互动小课堂-点击listview跳转页面
 */
public class FamousSchoolActivity extends BaseFragmentActivity {

	private ImageView headImage;
	private TextView tvcnname,tvenname;
	private ListView listview;
	private String background ;
	private String eid, name, enName;
	private PtrClassicFrameLayout ptrframeLayout;
	private LoadingDialog loadingDialog;
	
	private FamousSchoolAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_famous_second);
		// The dialog is dismissed only in the request callbacks, so it stays up until the first
		// response or failure arrives.
		loadingDialog  = new LoadingDialog(context);
		loadingDialog.show();
		// The order matters: initListheadView attaches to the list found in initView, and initData
		// writes into the header views it creates.
		initView();
		initListheadView();
		initData();
	}

	private void initView() {
		ptrframeLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_ptrclassicframelayout);
		// Passing false keeps pull-to-refresh active even when the drag also moves sideways.
		ptrframeLayout.disableWhenHorizontalMove(false);
		ptrframeLayout.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh re-reads the intent and re-sends the request; the loading dialog is
				// not shown again.
				initData();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Uses the library's default test, so a pull starts a refresh only when the list
				// is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		listview = (ListView) findViewById(R.id.ptr_list_view);
	}

	private void initListheadView() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_famous_listview_headview, null);
		tvcnname = (TextView) view.findViewById(R.id.tv_name);
		tvenname = (TextView) view.findViewById(R.id.enName);
		headImage = (ImageView) view.findViewById(R.id.famous_listview_schoolImage);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout2);
		// The cast requires relativelayout2's parent in the header layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth(context);
		// Gives a 2:1 banner; a 1080 px wide screen yields 1080 x 540.
		layoutParams.height = layoutParams.width / 2;
		relativeLayout.setLayoutParams(layoutParams);
		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(view);
		adapter = new FamousSchoolAdapter(context);
		listview.setAdapter(adapter);
	}
	
	private void initData() {
		//获取用户资料
		Intent datas = getIntent();
		background = datas.getStringExtra("background");
		eid = datas.getStringExtra("eid");
		name = datas.getStringExtra("name");
		enName = datas.getStringExtra("enName");
		
		//获取名校列表信息
		getDataFromServer();
		
		// The request runs asynchronously, so the header is filled before the list data arrives.
		updateIntentData();
	}
	
	private void updateIntentData() {
		tvcnname.setText(name);
		tvenname.setText(enName);
		// The background value is turned into a full image URL, then center-cropped into the 2:1
		// banner with a fade-in.
		Glide.with(context).load(StringUtils.GetImageUrl(background)).centerCrop().crossFade().into(headImage);
	}

	private void getDataFromServer(){
		HttpUtils utilsdown = new HttpUtils();
		// Turns off xUtils' GET cache so each refresh reaches the server; the cache is static, so
		// this setting also applies to other HttpUtils instances.
		HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		
		// An eid of "12" gives "/api/schools/12/schoolStudentMedia", which GetRequestUrl expands
		// to the full request URL.
		String path = StringUtils.GetRequestUrl("/api/schools/" + eid + "/schoolStudentMedia");
		utilsdown.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				loadingDialog.dismiss();
				parse(response.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				// On failure the refresh spinner is ended here; on success parse ends it.
				ptrframeLayout.refreshComplete();
				Toast.makeText(FamousSchoolActivity.this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void parse(String json) {
		ptrframeLayout.refreshComplete();
		FamousSchoolSecond famousSchoolSecond = JsonUtils.fromJsonToEntity(json, FamousSchoolSecond.class);
		ArrayList<FamousSchoolSecond.FSSData> modeldata = famousSchoolSecond.data;
		// Replaces the adapter's rows with the response's data array.
		adapter.setList(modeldata);
	}
}
