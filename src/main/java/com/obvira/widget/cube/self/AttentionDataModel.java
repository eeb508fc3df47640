/*
 * Loads one page of UserLoginData entries over HTTP GET and feeds it into the paged list model
 * this class extends. The constructor fixes a page size of 10 and keeps the listener.
 * doRequestData builds the URL from the base URL, page number and size, and sends it with a JSON
 * content type and a bearer token header. The reply body is parsed into SelfAttentionData. Its
 * data and totalItems go to setRequestResult before the listener's onSuccess runs. A transport
 * error or a body that does not parse leads to setRequestFail and then onFail.
 */
package com.obvira.widget.cube.self;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.login.UserLoginData;
import com.obvira.model.self.SelfAttentionData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

public class AttentionDataModel extends PagedListDataModel<UserLoginData> {

	public AttentionDataModel(OnPushDataListener loginActivity) {
		listpageInfo = new ListPageInof<UserLoginData>();
		// The page size of 10 is sent as the size parameter of every request this model makes.
		listpageInfo.setPageCount(10);
		this.pushDataListener = loginActivity;
	}

	@Override
	protected void doRequestData() {
		HttpUtils httpUtils = new HttpUtils();
		// sHttpCache is a static field, so this turns off caching of GET responses for every
		// HttpUtils instance in the process, not only this one.
		HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		// With page number 2 the result is the base URL followed by "page=2&size=10". The base
		// from getRequestUrl must already end in ? or & for this to form a query string.
		String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				System.out.println(json);
				SelfAttentionData gsonToBean = JsonUtils.fromJsonToEntity(json, SelfAttentionData.class);
				// When parsing returns null, a log line is written, the failure is recorded and the
				// listener's onFail fires.
				if (gsonToBean != null) {
					setRequestResult(gsonToBean.data,gsonToBean.totalItems);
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
