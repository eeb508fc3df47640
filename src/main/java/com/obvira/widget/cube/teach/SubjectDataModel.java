/*
 * Fetches one page of Subject entries by GET, using token parameters from the app's HttpRequest
 * helper, and feeds them to the paged list model. The constructor sets a page size of 10 and keeps
 * the listener that is told the outcome. A parsed SubjectList gives the list and total count to
 * setRequestResult ahead of onSuccess. Network errors and bodies that do not parse go to
 * setRequestFail and onFail.
 */
package com.obvira.widget.cube.teach;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.teach.Subject;
import com.obvira.model.teach.SubjectList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class SubjectDataModel extends PagedListDataModel<Subject> {

	public SubjectDataModel(OnPushDataListener loginActivity) {
		listpageInfo = new ListPageInof<Subject>();
		listpageInfo.setPageCount(10);
		this.pushDataListener = loginActivity;
	}

	@Override
	protected void doRequestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// Page and size are joined with a leading ampersand, so the base URL is expected to
		// already carry a query string. With page 1 the URL ends in "&page=1&size=10".
		String url = getRequestUrl() + "&page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				SubjectList gsonToBean = JsonUtils.fromJsonToEntity(json, SubjectList.class);
				// A null parse result is logged and reported as a failure.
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
