/*
 * Sends the login and account requests: phone checks, SMS code request and check, sign-in,
 * sign-up, binding a phone, and password reset. Each method wraps a form object in
 * JsonRequestBody, serializes it to JSON, wraps that in RequestParams from
 * HttpRequest.getPostParamsWithToken, builds the URL with StringUtils.GetRequestUrl, and hands
 * everything to HttpRequest.httpRequest. The result reaches the caller through the
 * OnPushWithDataListener passed in, not through a return value. Both SMS methods also add a
 * time-based signature to the query string.
 */
package com.obvira.widget.httpservice;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.form.SmsCodeForm;
import com.obvira.model.form.UserForm;
import com.obvira.model.login.BoundPhone;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.MD5Encoder;
import com.obvira.tool.utils.StringUtils;

public class LoginRequest {
	//验证手机号是否存在
	public static void verificationPhone (String phonenumber ,OnPushWithDataListener onpushwithdataListener ) throws Exception{
		// A GET with params from getGetParamsWithToken and no body; for phone "123" the path is
		// "/api/users/123/exist".
		Log.i("CheckPhone", "check the phone is" + phonenumber);
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/users/"
				+ phonenumber + "/exist");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, onpushwithdataListener);
	}
	//获取短信验证码
	public static void getVerificationCode (String checktype , String phonenumber ,OnPushWithDataListener onpushwithdataListener ) throws Exception {
		// Whole seconds as a string, because the integer division drops the milliseconds:
		// 1234567890 ms gives "1234567".
		String dt = "" + System.currentTimeMillis() / 1000L;
		// The sign is the MD5 of the fixed prefix joined with dt. Both go into the query string,
		// so the sign always matches the dt sent with it.
		String sign = MD5Encoder
				.encode("YOUR_SMS_SIGN_KEY:" + dt);
		JsonRequestBody<SmsCodeForm> commnetFormBody = new JsonRequestBody<SmsCodeForm>();
		SmsCodeForm form = new SmsCodeForm();
		form.setPhone(phonenumber);
		form.setCheckType(checktype);
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/tools/sms/verificationCode?sign="
				+ sign + "&dt=" + dt);
		// The only call here that passes an extra int argument, 8000, to HttpRequest.httpRequest.
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener,
				8000);
	}
    //验证验证码是否正确
	public static void verificationVerificationCode ( String checkType , String phonenumber , String identityCode , 
			OnPushWithDataListener onpushwithdataListener ) throws Exception{
		// dt and sign are computed again for this call and are not shared with
		// getVerificationCode, so each request carries its own timestamp.
		String dt = "" + System.currentTimeMillis() / 1000L;
		String sign = MD5Encoder
				.encode("YOUR_SMS_SIGN_KEY:" + dt);
		JsonRequestBody<SmsCodeForm> commnetFormBody = new JsonRequestBody<SmsCodeForm>();
		SmsCodeForm form = new SmsCodeForm();
		form.setPhone(phonenumber);
		form.setCode(identityCode);
		form.setCheckType(checkType);
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/tools/sms/check?sign="
				+ sign + "&dt=" + dt);
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}
	
	/**
	 * The account goes into the name field, and the password is MD5-encoded before it is
	 * serialized.
	 */
	public static void Login (String userAccount , String password , OnPushWithDataListener onpushwithdataListener) throws Exception {
		JsonRequestBody<UserForm> commnetFormBody = new JsonRequestBody<UserForm>();
		UserForm form = new UserForm();
		form.setName(userAccount);
		form.setPassword(MD5Encoder.encode(password));
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/signin");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}
	//微信登录 
	
	public static void wxLogin (UserForm form , OnPushWithDataListener onpushwithdataListener) throws Exception {
		// The form is serialized exactly as the caller built it. It goes to the same signin path
		// as Login, but no field is hashed here.
		JsonRequestBody<UserForm> commnetFormBody = new JsonRequestBody<UserForm>();
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		Log.i("weixinlogin", "登录之前的数据："+data);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/signin");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}
	
	//微信注册
	public static void wxRegister (UserForm form , OnPushWithDataListener onpushwithdataListener) throws Exception {
		// Same signup path as register, but the form is sent unchanged with no password encoding.
		JsonRequestBody<UserForm> commnetFormBody = new JsonRequestBody<UserForm>();
		
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/signup");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}
	//绑定手机号
	public static void wxBoundPhone (String mobile ,OnPushWithDataListener onpushwithdataListener) throws Exception{
		JsonRequestBody<BoundPhone> commnetFormBody = new JsonRequestBody<BoundPhone>();
		
		BoundPhone bound = new BoundPhone();
		bound.setMobile(mobile);
		
		commnetFormBody.setData(bound);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		String url = StringUtils.GetRequestUrl("/api/users/bindMobile");
		
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		
		// Sent as PUT, although its params come from getPostParamsWithToken like the POST methods.
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.PUT, url, params, onpushwithdataListener);
	}
	
	public static void updatePassword (String userAccount , String password , OnPushWithDataListener onpushwithdataListener) throws Exception {
		JsonRequestBody<UserForm> commnetFormBody = new JsonRequestBody<UserForm>();
		UserForm form = new UserForm();
		// The account is stored in the mobile field rather than the name field used by Login, and
		// the form goes to the restpass path.
		form.setMobile(userAccount);
		form.setPassword(password);
		commnetFormBody.setData(form);
		String data = JsonUtils.fromEntityToString(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/restpass");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}
	//注册
	public static void register(UserForm form , OnPushWithDataListener onpushwithdataListener)throws Exception {
		// Overwrites the password on the caller's form object, so after this call the caller's
		// form holds the MD5 value.
		form.setPassword(MD5Encoder.encode(form.getPassword()));
		JsonRequestBody<UserForm> commnetFormBody = new JsonRequestBody<UserForm>();
		
		commnetFormBody.setData(form);
		// Serializes with the Gson from JsonUtils.getGson() directly, instead of
		// JsonUtils.fromEntityToString as the other methods do.
		Gson gson = JsonUtils.getGson();
		
		String data = gson.toJson(commnetFormBody);
		RequestParams params = HttpRequest.getPostParamsWithToken(data);
		String url = StringUtils.GetRequestUrl("/api/users/signup");
		HttpRequest.httpRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, onpushwithdataListener);
	}

	
}
