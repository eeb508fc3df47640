/*
 * Handles the app's account flows: password login, registration, weixin sign-in and phone binding,
 * requesting and checking verification codes, password reset, and avatar upload to OSS. Each
 * public method sends an asynchronous request through LoginRequest, HttpRequest or xUtils and acts
 * in the callback. It may show a toast, open a screen, or, on a successful login, write the
 * response to shared preferences and the uid and token to static HttpContants fields before
 * closing the login screens through ActivityUtils. Several flows chain: Register and
 * updatePassword call login on success, and checkOpenId leads to wxOldLogin and then
 * checkOldUserPhone. The only mutable static state in the class is pictureToken, which is written
 * while an OSS request is signed.
 */
package com.obvira.tool.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.login.BoundPhoneActivity;
import com.obvira.control.activity.login.LoginActivity;
import com.obvira.control.activity.login.OldWXBoundPhoneActivity;
import com.obvira.control.activity.login.PhoneRegistActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.base.StatusCode;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.form.UserForm;
import com.obvira.model.login.CheckOpenId;
import com.obvira.model.login.UserInfo;
import com.obvira.model.login.WeiXinUserInfo;
import com.obvira.model.self.PictureTokenBean;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.LoginRequest;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.ByteArrayEntity;

/**
 * 注册登录请求
 */
public class RegistAndLoginstUtils {

    /**
     * Status values passed to checkPhone and sent elsewhere as the "boundPhoneType" intent extra.
     * They decide which verification-code type is requested and which dialog appears, depending on
     * whether the number is already registered.
     */
    public static final int RegCode = 1;
    public static final int ForgetPWD = 2;
    public static final int Bound = 3;
    public static final int WxFirstPhone = 4;

    /**
     * Checks the account first and then the password, so only one toast appears even when both are
     * empty. When both are present, the result is whatever NetUtils.isConnected reports, and this
     * method shows no toast of its own for that case.
     */
    private static boolean validateLogins(Context context,
                                          String tempuserAccount, String tempuserPassword) {
        if (TextUtils.isEmpty(tempuserAccount)) {
            ToastUtils.show(context, "用户名为空！", Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(tempuserPassword)) {
            ToastUtils.show(context, "密码为空！", Toast.LENGTH_SHORT);
            return false;
        }

        return NetUtils.isConnected(context);
    }

    /*
     *  检验手机号是否合法
     */
    public static boolean checkPhoneNumber(String number) {

        // Matches eleven digits: a 1, then either 3 with any digit or one of 59, 58, 88 and 89,
        // then eight more digits. For example, 13812345678 matches, but 15012345678 does not,
        // because 50 is not in the list. With the ^ and $ anchors, find works as a whole-string
        // match. The number must not be null.
        String regExp = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(number);
        return m.find();
    }

    /*
     * 登录接口
     */
    public static void login(final Context context, String userAccount,
                             String tempuserPassword) {
        try {
            // Nothing is sent when validation fails. The account is saved to preferences before
            // the request, so it stays saved even if the server rejects the login.
            if (validateLogins(context, userAccount, tempuserPassword)) {

                SharePreferencesUtils.setSharedStringData(context,
                        "userAccount", userAccount);
                LoginRequest.Login(userAccount, tempuserPassword, new OnPushWithDataListener() {

                    @Override
                    public void onSuccess(String result) {
                        UserInfo userinfo = null;
                        userinfo = JsonUtils
                                .fromJsonToEntity(result, UserInfo.class);
                        // Only code 200 counts as success. The raw response is stored under
                        // "UserInfo", the parsed object goes on the application instance, and
                        // haveProfile and loginStatus are saved. Any other code shows a toast and
                        // logs the code without changing stored state.
                        if (userinfo.code == 200) {
                            SharePreferencesUtils.setString(context,
                                    "UserInfo",
                                    result);
                            BaseProApplication.getInstance().userInfo = userinfo;

                            SharePreferencesUtils.setBoolean(context, "haveProfile",
                                    userinfo.data.haveProfile);
                            SharePreferencesUtils.setBoolean(context, "loginStatus", true);

                            // The uid and token are kept in static fields of HttpContants, which
                            // is separate from the preference copy stored above.
                            HttpContants.uids = userinfo.data.session.uid;
                            HttpContants.TOKEN = userinfo.data.token;
                            // This runs after every piece of login state has been stored, so the
                            // state is in place before the login screens are closed.
                            ActivityUtils.getInstance().killLoginActivity();
                        } else {
                            ToastUtils.show(context, "登录失败！请检查用户名和密码是否正确！", Toast.LENGTH_SHORT);
                            Log.i("logincode", "当前状态码为：" + userinfo.code);
                        }
                    }

                    @Override
                    public void onFail(String failResult) {
                        // A network failure only writes to the log. Unlike the other flows in this
                        // class, the user sees no toast here.
                        Log.i("logincode", "请检查网络错误");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the signature response of the current signing request. signContent clears it before
     * each request, so a failed or non-200 request leaves it null and no earlier response is reused.
     */
    private static PictureTokenBean pictureToken = null;

    /*
     * 注册接口
     */
    public static void Register(final Context context, UserForm form) {
        try {
            // The password and mobile are read before the request so the success callback can log
            // in straight away with the same credentials, using the mobile as the account.
            final String password = form.getPassword();
            final String mobile = form.getMobile();
            LoginRequest.register(form, new OnPushWithDataListener() {

                @Override
                public void onSuccess(String result) {
                    StatusCode statusCode = JsonUtils.fromJsonToEntity(result, StatusCode.class);
                    // Code 200 leads into login. Codes 2033, 2035, 2036 and 2037 each show their
                    // own toast: the number is already registered, the user name contains spaces,
                    // the nickname is taken, or the nickname is empty. Any other code falls
                    // through the switch without feedback.
                    switch (statusCode.getCode()) {
                        case 200:
                            // 注册成功
                            login(context, mobile, password);
                            break;
                        case 2033:
                            ToastUtils.show(context, "该手机号码已经注册", Toast.LENGTH_SHORT);
                            break;
                        case 2035:
                            ToastUtils.show(context, "用户名不能包含空格", Toast.LENGTH_SHORT);
                            break;
                        case 2036:
                            ToastUtils.show(context, "昵称已占用", Toast.LENGTH_SHORT);
                            break;
                        case 2037:
                            ToastUtils.show(context, "昵称不能为空", Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "网络错误！", Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 上传头像到OSS服务器
     */
    public static void postPic(String picPath, final Context context,
                               final UserForm userInfo) throws Exception {
        // This value is passed as the bucket argument of PutObjectRequest. The object key inside
        // that bucket is picName, built below.
        final String objectKey = "demo-bucket";//上传到的空间名

        // The SDK hands signContent the string to sign. The method posts that string as the
        // "content" query parameter to the app server's GETTOKEN "/v2" endpoint and returns the
        // signature built from the server's reply, so the signing is done by the server and not on
        // the device.
        OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                HttpUtils utils = new HttpUtils();
                RequestParams params = new RequestParams();
                String encoding = "UTF-8";
                params.addHeader("Content-type", "application/json;charset="
                        + encoding);
                String path = StringUtils.GetRequestUrl(HttpContants.GETTOKEN + "/v2");
                params.addQueryStringParameter("content", content);
                pictureToken = null;
                try {
                    // sendSync blocks the calling thread until the server replies, so pictureToken
                    // is filled in before the null check below reads it.
                    ResponseStream response = utils.sendSync(
                            com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, path, params);
                    // Only an HTTP 200 body is parsed. Another status, an exception, or a reply
                    // without a data object leaves nothing to sign with, and the method then logs
                    // and returns an empty string instead of a signature.
                    if (org.apache.http.HttpStatus.SC_OK == response
                            .getStatusCode()) {
                        String result = response.readString();
                        Gson gson = JsonUtils.getGson();
                        pictureToken = gson.fromJson(result, PictureTokenBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pictureToken == null || pictureToken.data == null) {
                    Log.e("postPic", "sign request failed for content");
                    return "";
                }
                // The returned value has the form "OSS " + accessId + ":" + signature. For
                // example, an accessId of abc and a signature of xyz give "OSS abc:xyz".
                String getFromApplicationServer = "OSS "
                        + pictureToken.data.accessId + ":"
                        + pictureToken.data.signature;
                return getFromApplicationServer;
            }
        };

        // The extension keeps its dot, so "/sdcard/a/photo.jpg" yields ".jpg". picPath must
        // contain a dot. Otherwise lastIndexOf returns -1, substring throws
        // StringIndexOutOfBoundsException, and because this code is outside any try, the exception
        // leaves postPic.
        int index = picPath.lastIndexOf(".");
        String prefix = picPath.substring(index, picPath.length());
        OSS oss = new OSSClient(context, HttpContants.ALIPICPATH, credentialProvider);
        // The object name is "images/" + the current time in milliseconds + the first five
        // characters of a random UUID + the extension. The UUID part keeps the names of two
        // uploads started in the same millisecond apart.
        final String picName = "images/" + System.currentTimeMillis()
                + UUID.randomUUID().toString().subSequence(0, 5) + prefix;
        // 构造上传请求
        PutObjectRequest request = new PutObjectRequest(objectKey, picName,
                picPath);
        // 调用异步接口
        oss.asyncPutObject(request,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request,
                                          PutObjectResult result) {
                        //上传成功后,将相对路径放入个人信息类
                        userInfo.setAvatar(picName);
                        // The avatar is set to the relative object name, not a full URL, before
                        // the profile update is sent. Any exception from building or sending that
                        // update is only printed.
                        try {
                            postPicPathToServer(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        // The same toast appears for client-side and service-side failures. Only
                        // the client exception's stack trace is printed; the service exception is
                        // not logged.
                        ToastUtils.show(context, "图片提交出差，请再次尝试！", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 把图片相对路径上传到服务器
     *
     * @param userInfo
     * @throws Exception
     */
    private static void postPicPathToServer(UserForm userInfo)
            throws Exception {

        // Sends the whole form as a PUT to SELFEDIT, wrapped in JsonRequestBody's data field. The
        // outcome is only printed to standard output, so the caller of postPic gets no signal of
        // success or failure.
        HttpUtils utils = new HttpUtils();//XUtils对象
        RequestParams params = new RequestParams();//Xutils参数对象
        params.addHeader("Content-type", "application/json;charset=UTF-8");
        Gson gson = JsonUtils.getGson();
        JsonRequestBody<UserForm> userFormBody = new JsonRequestBody<UserForm>();
        userFormBody.setData(userInfo);
        String data = gson.toJson(userFormBody);

        // The body is encoded as UTF-8 bytes to match the charset declared in the Content-type
        // header, so non-ASCII text in the form is sent in the declared encoding.
        params.setBodyEntity(new ByteArrayEntity(data.getBytes("UTF-8")));
        String posturl = StringUtils.GetRequestUrl(HttpContants.SELFEDIT);
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.PUT, posturl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String info) {
                        System.out.println(info);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        System.out.println(info);
                    }

                });
    }

    /**
     * 检验微信用户是否已注册
     *
     * @param openId
     * @param context
     */
    public static void checkOpenId(final String openId, final Context context) {
        String path = StringUtils.GetRequestUrl("/api/users/" + openId + "/check");
        HttpRequest.CommonURLGetRequest(path, new OnPushWithDataListener() {

            @Override
            public void onSuccess(String result) {
                CheckOpenId checkopenId = JsonUtils.fromJsonToEntity(result, CheckOpenId.class);
                // The data flag picks the route. If it is true, the openId already has an account,
                // which signs in through wxOldLogin. If it is false, BoundPhoneActivity opens with
                // WxFirstPhone so a phone can be bound before the first weixin login.
                if (checkopenId.isData()) {
                    Log.i("weixinlogin", "weixin old login");
                    wxOldLogin(openId, context);
                } else {
                    Log.i("weixinlogin", "weixin first login to BoundPhoneActivity");
                    Intent intent = new Intent(context,
                            BoundPhoneActivity.class);
                    intent.putExtra("boundPhoneType", WxFirstPhone);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFail(String failResult) {
                ToastUtils.show(context, "网络错误或者服务器出错！", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 检验老用户手机绑定状态
     */
    private static void checkOldUserPhone(final Context context) {
        Log.i("weixinlogin", "weixin old login checkOldUserPhone");
        // No user id is put in this URL. The method is private and is called only from
        // wxOldLogin's success path, after the uid and token have been stored in HttpContants.
        String url = StringUtils.GetRequestUrl("/api/users/mobilebind/check");
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {

            @Override
            public void onSuccess(String result) {
                CheckOpenId checkopenId = JsonUtils.fromJsonToEntity(result, CheckOpenId.class);
                // True means the account already has a phone, so login finishes here by setting
                // loginStatus and closing the login screens. False opens OldWXBoundPhoneActivity
                // with Bound, and loginStatus stays unset until wxOldBoundPhone succeeds.
                if (checkopenId.isData()) {
                    SharePreferencesUtils.setBoolean(context, "loginStatus", true);
                    ActivityUtils.getInstance().killLoginActivity();
                } else {
                    Log.i("weixinlogin", "weixin old login BoundPhoneActivity");
                    Intent intent = new Intent(context,
                            OldWXBoundPhoneActivity.class);
                    intent.putExtra("boundPhoneType", Bound);
                    context.startActivity(intent);
                }

            }

            @Override
            public void onFail(String failResult) {
                ToastUtils.show(context, "网络异常或服务器出错！", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 老微信用户绑定手机号
     *
     * @param mobile  手机
     * @param context
     */
    public static void wxOldBoundPhone(String mobile, final Context context) {
        try {
            LoginRequest.wxBoundPhone(mobile, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    BaseModel baseModel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                    // This method stores no uid, token or user info itself. On code 200 it only
                    // sets loginStatus and closes the login screens. Any other code and a network
                    // failure show the same toast.
                    if (baseModel.getCode() == 200) {
                        SharePreferencesUtils.setBoolean(context, "loginStatus", true);
                        ActivityUtils.getInstance().killLoginActivity();
                    } else {
                        ToastUtils.show(context, "手机号绑定失败，请重试！", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "手机号绑定失败，请重试！", Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信自动登录
     */
    public static void wxOldLogin(final String openId, final Context context) {
        try {

            // Only the openid and the "weixin" platform are sent, because checkOpenId has already
            // confirmed that an account exists for this openId.
            UserForm form = new UserForm();
            form.setOpenid(openId);
            form.setPlatform("weixin");

            LoginRequest.wxLogin(form, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {

                    UserInfo userinfo = JsonUtils.fromJsonToEntity(result,
                            UserInfo.class);
                    // Unlike login, success here sets neither loginStatus nor the
                    // application-level userInfo. loginStatus waits until checkOldUserPhone finds
                    // a bound phone or wxOldBoundPhone succeeds.
                    if (userinfo.code == 200) {

                        SharePreferencesUtils.setString(context,
                                "UserInfo", result);

                        SharePreferencesUtils.setBoolean(context, "haveProfile",
                                userinfo.data.haveProfile);

                        HttpContants.uids = userinfo.data.session.uid;
                        HttpContants.TOKEN = userinfo.data.token;
                        checkOldUserPhone(context);

                    } else {
                        ToastUtils.show(context, "登录棒呆失败，请重新登录！", Toast.LENGTH_SHORT);
                        Log.i("logincode", "当前状态码为：" + userinfo.code);
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "网络异常，请重新登录！", Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录请求
     *
     * @param userinfo
     * @param phone
     * @param context
     */
    public static void wxNewLogin(WeiXinUserInfo userinfo, String phone,
                                  final Context context) {
        try {
            UserForm form = new UserForm();
            // A null userinfo sends the form without display name, avatar or openid. An empty
            // phone leaves mobile unset, while a null phone passes the check and is set as null.
            if (userinfo != null) {
                form.setDisplay_name(userinfo.getNickname());
                form.setAvatar(userinfo.getHeadimgurl());
                form.setOpenid(userinfo.getOpenid());
            }
            if (!"".equals(phone)) {
                form.setMobile(phone);
            }
            form.setPlatform("weixin");
            LoginRequest.wxLogin(form, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    UserInfo userinfo = JsonUtils.fromJsonToEntity(result,
                            UserInfo.class);
                    // Success stores the same preferences and static credentials as login, apart
                    // from the application-level userInfo. It sets loginStatus at once and closes
                    // the login screens, with no follow-up phone check.
                    if (userinfo.code == 200) {

                        SharePreferencesUtils.setString(context,
                                "UserInfo", result);

                        SharePreferencesUtils.setBoolean(context, "haveProfile",
                                userinfo.data.haveProfile);
                        SharePreferencesUtils.setBoolean(context, "loginStatus", true);

                        HttpContants.uids = userinfo.data.session.uid;
                        HttpContants.TOKEN = userinfo.data.token;
                        ActivityUtils.getInstance().killLoginActivity();

                    } else {
                        ToastUtils.show(context, "手机号绑定失败，请重试！", Toast.LENGTH_SHORT);
                        Log.i("logincode", "当前状态码为：" + userinfo.code);
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "手机号绑定失败，请重试！", Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取验证码
     *
     * @param activity         从哪个活动过来的
     * @param et_number        手机号码输入框
     * @param tv_identifying_code 获取验证码按钮
     * @param status:          1:注册  2:忘记密码   3:绑定手机号  4:微信初次登录
     * @param phone            如果是绑定手机号是传入得手机号
     */
    public static void checkPhone(final Activity activity, final EditText et_number,
                                  final Button tv_identifying_code,
                                  final int status, final String phone) {
        try {
            // The number typed into the field is the one checked for registration. The GetCode
            // calls below send the separate phone argument instead.
            String checkPhone = et_number.getText().toString().trim();

            // The field stays locked while the check runs, so the number cannot change before the
            // code request. Both callbacks unlock it, but an exception thrown before the request
            // is sent leaves it disabled.
            et_number.setEnabled(false);

            //验证手机号码是否注册
            LoginRequest.verificationPhone(checkPhone, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    StatusCode statusCode = JsonUtils.fromJsonToEntity(result, StatusCode.class);
                    //如果为200 说明未注册
                    if (statusCode.getCode() == 200) {

                        switch (status) {
                            case RegCode:
                                GetCode("sign", phone, activity, tv_identifying_code);
                                break;
                            case ForgetPWD:
                                new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setMessage("此手机号还未注册,是否去注册？")
                                        .setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("去注册", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(activity, PhoneRegistActivity.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                                dialog.dismiss();
                                                activity.finish();
                                            }
                                        }).create()
                                        .show();
                                break;
                            case Bound:
                                GetCode("bindphone", phone, activity, tv_identifying_code);
                                break;
                            case WxFirstPhone:
                                Log.i("weixinlogin", "checkPhone the type issign");
                                GetCode("sign", phone, activity, tv_identifying_code);
                                break;
                        }


                    } else {
                        // Any other code means the number is already registered. RegCode offers to
                        // go to login by finishing the current screen, ForgetPWD requests a
                        // "resetpass" code, and Bound opens LoginActivity or lets the user change
                        // the number. WxFirstPhone only shows a toast. In the Bound dialog the
                        // positive button keeps the user here and the negative button leaves.
                        switch (status) {
                            case RegCode:
                                new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setMessage("你的手机号已经存在,是否去登录？")
                                        .setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                activity.finish();
                                            }
                                        }).create()
                                        .show();
                                break;
                            case ForgetPWD:
                                GetCode("resetpass", phone, activity, tv_identifying_code);
                                break;
                            case Bound:
                                new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setMessage("此手机号已被绑定,是否去登录？")
                                        .setPositiveButton("更换手机号", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intents = new Intent(activity,
                                                        LoginActivity.class);
                                                activity.startActivity(intents);
                                                activity.finish();
                                            }
                                        }).create()
                                        .show();
                                break;
                            case WxFirstPhone:
                                ToastUtils.show(activity, "此手机号已被绑定，请更换手机号码！", Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                    // Reached after every branch, including the ones that open a dialog, so the
                    // field can be edited again while the dialog is showing.
                    et_number.setEnabled(true);


                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(activity, "网络异常,请检查网络！", Toast.LENGTH_SHORT);
                    et_number.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取验证码
     *
     * @param checktype
     * @param phonenumber
     * @param context
     * @param tv_identifying_code
     */
    public static void GetCode(final String checktype, final String phonenumber, final Context context,
                               final Button tv_identifying_code) {
        try {
            // The timer is given 60000 ms in total, a 1000 ms step and the button. It starts
            // before the request is sent, so it keeps running even if the request fails.
            TimerCountUtils timer = new TimerCountUtils(60000, 1000,
                    tv_identifying_code);
            timer.start();//开启倒计时
            LoginRequest.getVerificationCode(checktype, phonenumber, new OnPushWithDataListener() {

                // A successful request needs no further action here, because the countdown is
                // already running.
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "网络失败，请重试！", Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 验证验证码是否正确
     */
    public static void checkCodeStatus(String checktype, final EditText et_number, final EditText et_identy,
                                       final ImageView iv_codeStatus) {
        // Both fields are locked while the code is checked. Both callbacks unlock them again,
        // whatever the result.
        et_identy.setEnabled(false);
        et_number.setEnabled(false);
        try {
            LoginRequest.verificationVerificationCode(checktype, et_number.getText().toString().trim(),
                    et_identy.getText().toString().trim(), new OnPushWithDataListener() {


                        @Override
                        public void onSuccess(String result) {
                            BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                            // Only code 200 shows the correct icon and sets the ImageView's tag to
                            // true. Codes 11000 and 11001, every other code, and a network failure
                            // all show the error icon with the tag false, so the tag holds the
                            // last check result for whoever reads the view.
                            switch (model.getCode()) {
                                case 200:
                                    iv_codeStatus.setBackgroundResource(R.drawable.code_correct);
                                    iv_codeStatus.setVisibility(View.VISIBLE);
                                    iv_codeStatus.setTag(true);
                                    break;
                                case 11000:
                                    iv_codeStatus.setBackgroundResource(R.drawable.code_error);
                                    iv_codeStatus.setVisibility(View.VISIBLE);
                                    iv_codeStatus.setTag(false);
                                    break;
                                case 11001:
                                    iv_codeStatus.setBackgroundResource(R.drawable.code_error);
                                    iv_codeStatus.setVisibility(View.VISIBLE);
                                    iv_codeStatus.setTag(false);
                                    break;
                                default:
                                    iv_codeStatus.setBackgroundResource(R.drawable.code_error);
                                    iv_codeStatus.setVisibility(View.VISIBLE);
                                    iv_codeStatus.setTag(false);
                                    break;

                            }
                            et_identy.setEnabled(true);
                            et_number.setEnabled(true);

                        }

                        @Override
                        public void onFail(String failResult) {
                            iv_codeStatus.setBackgroundResource(R.drawable.code_error);
                            iv_codeStatus.setVisibility(View.VISIBLE);
                            iv_codeStatus.setTag(false);
                            et_identy.setEnabled(true);
                            et_number.setEnabled(true);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 忘记密码
     */
    public static void updatePassword(final Context context, final String userAccount,
                                      final String password) {
        try {

            // Reuses the login checks, so an empty new password shows the "password empty" toast
            // and sends nothing. On code 200 the new password is used to log in straight away
            // through login.
            if (validateLogins(context, userAccount, password)) {
                LoginRequest.updatePassword(userAccount, password,
                        new OnPushWithDataListener() {

                            @Override
                            public void onSuccess(String result) {

                                BaseModel basemodel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                                if (basemodel.getCode() == 200) {
                                    try {
                                        login(context, userAccount, password);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The same toast appears for a non-200 code and for a network
                                    // failure, so the user cannot tell these two cases apart.
                                    ToastUtils.show(context, "修改失败！网络或服务器出现问题！", Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFail(String failResult) {
                                ToastUtils.show(context, "修改失败！网络或服务器出现问题！", Toast.LENGTH_SHORT);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
