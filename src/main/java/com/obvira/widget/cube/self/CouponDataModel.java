/*
 * Requests one page of SelfCoupon entries by GET and passes them into the paged list model. The
 * request parameters, including the token, come ready-made from the app's
 * HttpRequest.getGetParamsWithToken helper instead of headers added here. A parsed SelfCouponList
 * supplies the list and total count to setRequestResult, and then the listener's onSuccess fires.
 * A network failure or a null parse leads to setRequestFail and onFail.
 */
package com.obvira.widget.cube.self;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.self.SelfCoupon;
import com.obvira.model.self.SelfCouponList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class CouponDataModel extends PagedListDataModel<SelfCoupon> {

	public CouponDataModel(OnPushDataListener loginActivity) {
		listpageInfo = new ListPageInof<>();
		listpageInfo.setPageCount(10);
		this.pushDataListener = loginActivity;
	}

	@Override
	protected void doRequestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
		// The fully qualified name is needed because the imported HttpRequest is the app's own
		// helper class, which clashes with the xUtils HttpRequest that holds HttpMethod.
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				SelfCouponList gsonToBean = JsonUtils.fromJsonToEntity(json, SelfCouponList.class);
				// A null parse result is logged and reported to the listener as a failure.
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
