/*
 * Course API calls: catalogue lookups, course detail and lesson list, payment creation and
 * cancellation, and play-record upload. Each builds a path with StringUtils.GetRequestUrl and
 * hands it to HttpRequest.httpRequest with the listener, which receives every result. Payment and
 * play-record data are wrapped in JsonRequestBody and turned into JSON with the Gson from
 * JsonUtils; the rest use the GET parameter set.
 */
package com.obvira.widget.httpservice;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.pingpp.PingForm;
import com.obvira.model.teach.PlayRecords;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.Map;

/**
 * 此类中包含了对于课程的网络请求
 */
public class TeachRequest {
	// 课程分类
	public static void requestSubjectCATEGORY(OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The five catalogue calls differ only in their HttpContants path, and none of them takes
		// input.
		String url = StringUtils.GetRequestUrl(HttpContants.SUBJECTCATEGORY);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 授课方式
	public static void requestSubjectMethods(OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils
				.GetRequestUrl(HttpContants.SUBJECTMETHOD);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 课程类型
	public static void requestSubjectTYpe(OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils
				.GetRequestUrl(HttpContants.SUBJECTTYPE);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 价格区间
	public static void requestSubjectPriceRange(OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl(HttpContants.SUBJECTPRICERANGE);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}

	// 最新同步课程
	public static void requestNewestSubject(OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl(HttpContants.NEWESTSUBJECT);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
	// 课程详情
	public static void requestSubjectDetail(String eid,OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The eid is appended without escaping, so "7" gives "/api/videos/7".
		String url=StringUtils.GetRequestUrl("/api/videos/"+eid);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
	// 课时列表
	public static void requestSubjectTimeOrPrice(String eid,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// Here the id is appended directly to the HttpContants.SUBJECTTIME prefix, with no
		// separator added.
		String url = StringUtils.GetRequestUrl(HttpContants.SUBJECTTIME
				+ eid);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
	// 创建购物单
	public static void requestcharge(Map map, String payType, String cost_id,
			String orderId, OnPushWithDataListener listener)
			throws Exception {
		// Builds a PingForm from the goods map, the pay type, an optional cost id and the order
		// id, which is stored as eid.
		JsonRequestBody<PingForm> commnetFormBody = new JsonRequestBody<PingForm>();
		PingForm form = new PingForm();
		form.setGoods_map(map);
		form.setPay_type(payType);
		// An empty cost_id leaves the field unset, while a null cost_id passes this test and is
		// set as null.
		if (!"".equals(cost_id)) {
			form.setCost_id(cost_id);
		}
		form.setEid(orderId);
		commnetFormBody.setData(form);
		Gson gson = JsonUtils.getGson();
		String data = gson.toJson(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/orders/payment");
		// Logs the current time under the tag "timeout" just before the request is dispatched.
		Log.i("timeout", "当前毫秒数为：" + System.currentTimeMillis());
		// This call uses the five-argument overload with 10 * 1000 = 10000 as the extra value;
		// every other call in this class uses four arguments.
		HttpRequest.httpRequest(HttpMethod.POST, url, params, listener,
				10 * 1000);
	}

	// 取消交易
	public static void requestCancelPay(String orderId,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// Cancels with a POST on "/api/orders/{orderId}/cancel" using the GET parameter set; no
		// body is built here.
		String url = StringUtils.GetRequestUrl("/api/orders/" + orderId + "/cancel");
		HttpRequest.httpRequest(HttpMethod.POST, url, params, listener);
	}
	
	// 上传播放记录
	public static void uploadSbujectPlayRecord(PlayRecords palyrecords, OnPushWithDataListener listener)throws Exception{
		// Wraps the play records in JsonRequestBody and POSTs them to
		// HttpContants.UPLOADPALYRECORD; a serialisation exception stops the call before anything
		// is sent.
		JsonRequestBody<PlayRecords> commnetFormBody = new JsonRequestBody<PlayRecords>();
		commnetFormBody.setData(palyrecords);
		Gson gson = JsonUtils.getGson();
		String data = gson.toJson(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url=StringUtils.GetRequestUrl(HttpContants.UPLOADPALYRECORD);
		HttpRequest.httpRequest(HttpMethod.POST, url,params,listener);
	}
}
