/*
 * Fetches one page of Messages.MessagesData items by GET and feeds them into the paged list model.
 * The request carries a JSON content type and a bearer token header built from HttpContants.TOKEN.
 * The page number and a fixed size of 10 are appended to the base URL from getRequestUrl. The JSON
 * body is parsed into Messages, whose data and totalItems go to setRequestResult before the
 * listener is told of success. HTTP errors and parse failures both mark the request failed and
 * call onFail.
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
import com.obvira.model.message.Messages;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

public class MessageDataModel extends PagedListDataModel<Messages.MessagesData> {

	public MessageDataModel(OnPushDataListener loginActivity) {
		listpageInfo = new ListPageInof<Messages.MessagesData>();
		listpageInfo.setPageCount(10);
		this.pushDataListener = loginActivity;
	}

	@Override
	protected void doRequestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		// TOKEN is read each time a request is built, so a token changed after construction is
		// used by the next page request.
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Messages gsonToBean = JsonUtils.fromJsonToEntity(json, Messages.class);
				// A null parse result is logged and reported as a failed request.
				if (gsonToBean != null) {
					setRequestResult(gsonToBean.data, gsonToBean.totalItems);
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
