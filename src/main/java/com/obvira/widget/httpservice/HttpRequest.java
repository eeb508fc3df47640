/*
 * Builds xUtils request parameters and sends HTTP calls to the backend, reporting each outcome to
 * an OnPushWithDataListener. The parameter builders set a JSON content-type header, optionally a
 * Bearer header read from HttpContants.TOKEN at call time, and for body-sending calls a UTF-8 JSON
 * body. Every endpoint method here picks a builder and forms a URL, either through
 * StringUtils.GetRequestUrl or from a caller-supplied path. It then hands off to httpRequest,
 * which checks connectivity first and then relays the raw response string or the failure message.
 */
package com.obvira.widget.httpservice;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.application.BaseProApplication;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.coffe.CoffeOrderForm;
import com.obvira.model.comment.PostComments;
import com.obvira.model.common.Origin;
import com.obvira.model.common.OrigionRef;
import com.obvira.model.form.CommentForm;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.form.PeopleInformation;
import com.obvira.model.form.PostForm;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.NetUtils;
import com.obvira.tool.utils.StringUtils;

import org.apache.http.entity.ByteArrayEntity;

public class HttpRequest {

	/**
	 * Each call creates a new client with a 5000 ms timeout. The GET cache switch sits on the
	 * static sHttpCache, so turning it off here affects every HttpUtils instance, not only the one
	 * returned.
	 */
	public static HttpUtils getHttpUtils() {
		HttpUtils httpUtils = new HttpUtils(5000);
		HttpUtils.sHttpCache.setEnabled(HttpMethod.GET, false);
		return httpUtils;
	}

	/**
	 * 获得不带token的请求参数
	 * 
	 * @param JsonParams
	 */
	public static RequestParams getPostParamsWithoutToken(String JsonParams)
			throws Exception {
		// Same as the token variant except that no Authorization header is added.
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		// The JSON text is encoded as UTF-8 bytes to agree with the charset in the header. A null
		// string throws NullPointerException here.
		params.setBodyEntity(new ByteArrayEntity(JsonParams.getBytes("UTF-8")));
		return params;
	}

	/**
	 * 带有token验证的请求参数
	 * 
	 * @param JsonParams
	 */
	public static RequestParams getPostParamsWithToken(String JsonParams)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		// The token is read from HttpContants.TOKEN on each call, so a new value stored there
		// applies only to parameters built afterwards.
		params.addHeader("Authorization", "Bearer "
				+ HttpContants.TOKEN);
		params.setBodyEntity(new ByteArrayEntity(JsonParams.getBytes("UTF-8")));
		return params;
	}

	/**
	 * Despite its name, this builder is also used below for body-less PUT and DELETE calls. It
	 * adds headers only and never sets a body entity.
	 */
	public static RequestParams getGetParamsWithToken() {
		RequestParams params = new RequestParams();
		params.addHeader("Authorization", "Bearer "
				+ HttpContants.TOKEN);
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		return params;
	}

	public static RequestParams getGetParamsWithoutToken() {
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		return params;
	}

	public static void httpRequest(HttpMethod method, String url,
			RequestParams params,
			final OnPushWithDataListener onpushwithdataListener) {
		// When no network is detected, the listener gets the failure message immediately and
		// synchronously, and no request is sent. A null listener throws on this path.
		if (!NetUtils.isConnected(BaseProApplication.getContext())) {
			String msg = "没有检测到网络！";
			onpushwithdataListener.onFail(msg);
		} else {
			HttpUtils utils = getHttpUtils();
			// The callback forwards the raw response text on success. On failure it prints the
			// stack trace and forwards the library's message. Any parsing or status handling is
			// left to the listener.
			utils.send(method, url, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					onpushwithdataListener.onSuccess(result);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					error.printStackTrace();
					onpushwithdataListener.onFail(msg);
				}
			});
		}
	}
	
	
	/**
	 * Follows the same flow as the overload above but with a caller-chosen timeout. Because it
	 * builds its own client instead of calling getHttpUtils, it has to repeat the GET cache
	 * switch.
	 */
	public static void httpRequest(HttpMethod method, String url,
			RequestParams params,
			final OnPushWithDataListener onpushwithdataListener,int timeout) {
		if (!NetUtils.isConnected(BaseProApplication.getContext())) {
			String msg = "没有检测到网络！";
			onpushwithdataListener.onFail(msg);
		} else {
			HttpUtils httpUtils = new HttpUtils(timeout);
			HttpUtils.sHttpCache.setEnabled(HttpMethod.GET, false);
			httpUtils.send(method, url, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					onpushwithdataListener.onSuccess(result);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					error.printStackTrace();
					onpushwithdataListener.onFail(msg);
				}
			});
		}
	}

	public static void requestComment(PostComments postComments,
			OnPushWithDataListener onpushwithdataListener) throws Exception {
		JsonRequestBody<CommentForm> commnetFormBody = new JsonRequestBody<CommentForm>();
		CommentForm form = new CommentForm();
		// Only a reply code of 2 attaches the user reference as the reply target. Any other code
		// sends just the message and leaves reply unset on the form.
		if (postComments.getReplycode() == 2) {
			form.setReply(postComments.getUserRef());
		}
		form.setMessage(postComments.getReplyContent());
		// The form goes under JsonRequestBody's data field before serialization; every request
		// body sent by this class uses this same envelope.
		commnetFormBody.setData(form);
		Gson gson = JsonUtils.getGson();
		String data = gson.toJson(commnetFormBody);
		RequestParams params = getPostParamsWithToken(data);
		// The comment path from PostComments is used as given, without passing through
		// StringUtils.GetRequestUrl, and the same holds in requestAMAQuestion.
		httpRequest(HttpMethod.POST, postComments.getCommentpath(), params,
				onpushwithdataListener);
	}

	/**
	 * 删除评论接口
	 * @param commentId 
	 */
	public static void requestDeleteComment(String commentId,
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/comments/" + commentId);
		// A DELETE with token headers and no body, addressed only by the comment id in the path.
		httpRequest(HttpMethod.DELETE, url, params, onpushwithdataListener);
	}

	public static void requestAMAQuestion(PostComments postComments,
			OnPushWithDataListener onpushwithdataListener) throws Exception {
		JsonRequestBody<PostForm> commnetFormBody = new JsonRequestBody<PostForm>();
		// Unlike requestComment, the whole PostForm is taken from PostComments; no fields are
		// picked out or filtered.
		commnetFormBody.setData(postComments.getPostForm());
		Gson gson = JsonUtils.getGson();
		String data = gson.toJson(commnetFormBody);
		RequestParams params = getPostParamsWithToken(data);
		httpRequest(HttpMethod.POST, postComments.getCommentpath(), params,
				onpushwithdataListener);
	}

	/**
	 * requestAttention, requestLikes and requestCollection behave identically: each sends a
	 * body-less PUT with token headers to a URL the caller has already built.
	 */
	public static void requestAttention(String url,
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		httpRequest(HttpMethod.PUT, url, params, onpushwithdataListener);
	}

	public static void requestLikes(String url,
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		httpRequest(HttpMethod.PUT, url, params, onpushwithdataListener);
	}

	public static void requestCollection(String url,
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		httpRequest(HttpMethod.PUT, url, params, onpushwithdataListener);
	}

	/**
	 * 融云token获取请求
	 * 
	 * @param onpushwithdataListener
	 */
	public static void requestRongYunToken(
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/rong/getToken");
		httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}

	/**
	 * 请求banner图片
	 * 
	 * @param onpushwithdataListener
	 */
	public static void requestBanner(
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = getGetParamsWithToken();
		// Always asks for the first page of five banners, because both paging values are fixed in
		// the URL.
		String url = StringUtils.GetRequestUrl("/api/banners/page?page=1&size=5");
		httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}

	public static void requestpeopleInformation(
			PeopleInformation peopleInformation,
			OnPushWithDataListener onpushwithdataListener) throws Exception {
		JsonRequestBody<PeopleInformation> commnetFormBody = new JsonRequestBody<PeopleInformation>();
		commnetFormBody.setData(peopleInformation);
		// Serialized through JsonUtils.fromEntityToString rather than the Gson instance the other
		// body-sending methods use, then sent as a PUT instead of a POST.
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/question_paper");
		httpRequest(HttpMethod.PUT, url, params, onpushwithdataListener);
	}
	
	/**
	 * 兑换咖啡列表
	 * @param eid
	 * @param onpushwithdataListener
	 */
	public static void requestCoffeList(String eid,OnPushWithDataListener onpushwithdataListener){
		RequestParams params=getGetParamsWithToken();
		// The eid is concatenated into the query string exactly as passed.
		String url=StringUtils.GetRequestUrl("/api/gifts/page?eid="+eid);
		httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}
	
	
	/**
	 * 兑换咖啡类型请求接口
	 * @param onPushWithDataListener
	 */
	public static void requestCoffeType(OnPushWithDataListener onPushWithDataListener){
		RequestParams params=getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl("/api/goodss/page?code=gift_coffee");
		httpRequest(HttpMethod.GET, url, params, onPushWithDataListener);
	}
	
	public static void requestCoffeOrderInfo(CoffeOrderForm form,OnPushWithDataListener onpushwithdataListener) throws Exception{
		JsonRequestBody<CoffeOrderForm> requestBody=new JsonRequestBody<CoffeOrderForm>();
		requestBody.setData(form);
		Gson gson=JsonUtils.getGson();
		// The order form is serialized unchanged as the envelope's data and POSTed to the payment
		// path.
		String data=gson.toJson(requestBody);
		RequestParams params=getPostParamsWithToken(data);
		String url=StringUtils.GetRequestUrl("/api/orders/payment");
		httpRequest(HttpMethod.POST, url, params, onpushwithdataListener);
	}
	
	/**
	 * A general GET helper for any complete URL the caller has built, sent with token headers.
	 */
	public static void CommonURLGetRequest(String url,OnPushWithDataListener onpushwithdataListener){
		RequestParams params=getGetParamsWithToken();
		httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}
	
	public static void requestBondayAppointMent(Origin origin,OnPushWithDataListener onpushwithdataListener) throws Exception{
		JsonRequestBody<OrigionRef> requestBody=new JsonRequestBody<OrigionRef>();
		OrigionRef origionRef=new OrigionRef();
		// The Origin is nested inside an OrigionRef, so the JSON holds data, which holds the ref,
		// which holds origin. The exact field names follow from Gson's settings in JsonUtils.
		origionRef.setOrigin(origin);
		requestBody.setData(origionRef);
		Gson gson=JsonUtils.getGson();
		String data=gson.toJson(requestBody);
		RequestParams params=getPostParamsWithToken(data);
		String url=StringUtils.GetRequestUrl("/api/appointments");
		httpRequest(HttpMethod.POST, url, params, onpushwithdataListener);
	}
	
}
