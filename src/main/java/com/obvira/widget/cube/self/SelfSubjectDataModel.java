/*
 * Loads one page of SelfSubject entries by GET and hands them to the paged list model. The
 * token-bearing parameters come from the app's HttpRequest helper. The query is the base URL
 * followed by page and size, with size fixed at 10 by the constructor. The reply body is parsed
 * into SelfSubjectList, and its data and total count go to setRequestResult before the listener's
 * onSuccess. Transport errors or a null parse call setRequestFail and then onFail.
 */
package com.obvira.widget.cube.self;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.self.SelfSubject;
import com.obvira.model.self.SelfSubjectList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class SelfSubjectDataModel extends PagedListDataModel<SelfSubject> {

	public SelfSubjectDataModel(OnPushDataListener loginActivity) {
		listpageInfo = new ListPageInof<>();
		listpageInfo.setPageCount(10);
		this.pushDataListener = loginActivity;
	}

	@Override
	protected void doRequestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// With page number 3 the URL ends in "page=3&size=10", appended directly after the base
		// URL with no separator added here.
		String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				SelfSubjectList gsonToBean = JsonUtils.fromJsonToEntity(json, SelfSubjectList.class);
				// On a null parse result a log line is written and the request is marked failed.
				if (gsonToBean != null) {
					setRequestResult(gsonToBean.getData(), gsonToBean.getTotalItems());
					pushDataListener.onSuccess();
				} else {
					Log.i("jsondetail", "json 解析出错");
					setRequestFail();
					pushDataListener.onFail();
				}

			}

			@Override
			public void onFailure(HttpException errorcode, String arg1) {
				setRequestFail();
				pushDataListener.onFail();
			}
		});
	}

}
