/*
 * Personal-centre API calls: each static method builds a path with StringUtils.GetRequestUrl and
 * passes it, with parameters and the listener, to HttpRequest.httpRequest, so results arrive only
 * through the listener. Lookups, the read-mark and the coupon exchange use the GET parameter set.
 * The two edits wrap a form in JsonRequestBody, serialise it with JsonUtils and pass the JSON to
 * getPostParamsWithToken for a PUT. No state is kept between calls.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.apply.ApplyForm;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.form.UserForm;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;

/**
 * 个人中心网络请求
 */
public class SelfRequest {
	// 用户信息
	public static void requestUserInfoDetail(String uids,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// Example: uids "42" yields "/api/users/42/info"; the value is inserted without escaping.
		String url = StringUtils.GetRequestUrl("/api/users/" + uids + "/info");
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 系统消息-总数
	public static void requestTotalUnreadmessageSzie(
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/sysMessages/unread/count");
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 系统消息-各分类未读消息
	public static void requestUnreadSzieFromType(int untypesize,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The int is turned into text, so 3 gives "/api/sysMessages/3/typeCount".
		String url = StringUtils.GetRequestUrl("/api/sysMessages/" + untypesize
				+ "/typeCount");
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 系统消息-更改为已读
	public static void requestUnreadMessageStatus(String eid,
			OnPushWithDataListener listener) {
	
		// This uses the GET parameter set even though the request goes out as a PUT.
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/sysMessages/" + eid
				+ "/readed");
		HttpRequest.httpRequest(HttpMethod.PUT, url, params, listener);
	}

	// 更新用户信息
	public static void updateUserData(UserForm userInfo,
			OnPushWithDataListener listener) throws Exception {
		JsonRequestBody<UserForm> userFormBody = new JsonRequestBody<UserForm>();
		userFormBody.setData(userInfo);
		// If serialising throws, the exception propagates before any request is made.
		String data = JsonUtils.fromEntityToString(userFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/edit");
		HttpRequest.httpRequest(HttpMethod.PUT, url, params, listener);
	}
	
	// 积分兑换
	public static void exchangeCoupon(String exchangeString,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The exchange text sits between the HttpContants.EXCHANGECOUPON prefix and "/exchange",
		// so "ABC" gives prefix + "ABC/exchange".
		String url = StringUtils.GetRequestUrl(HttpContants.EXCHANGECOUPON
				+ exchangeString + "/exchange");
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
	// 上传个人特長數據
		public static void uploadReport(ApplyForm form,
				OnPushWithDataListener listener) throws Exception {
			// This follows the same wrapping as updateUserData, but the JSON goes to the
			// HttpContants.UPLOADUSERDATA path.
			JsonRequestBody<ApplyForm> userFormBody = new JsonRequestBody<ApplyForm>();
			userFormBody.setData(form);
			String data = JsonUtils.fromEntityToString(userFormBody);
			RequestParams params = HttpRequest.getPostParamsWithToken(data);
			String url = StringUtils.GetRequestUrl(HttpContants.UPLOADUSERDATA);
			HttpRequest.httpRequest(HttpMethod.PUT, url, params, listener);
		}

}
