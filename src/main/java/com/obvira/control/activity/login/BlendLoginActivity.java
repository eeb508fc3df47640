/*
 * Offers three ways into the app: phone registration, another login screen, and WEIXIN
 * authorization through UMShareAPI. onCreate runs initView, then initWeixin, then initListener, so
 * the views and the authorization listener exist before any click can reach them. A tap on the
 * WEIXIN button starts doOauthVerify. The SDK's reply comes back through onActivityResult, which
 * hands it to UMShareAPI so that authorizeListener runs. On success, the listener passes the
 * returned openid to RegistAndLoginstUtils.checkOpenId.
 */
package com.obvira.control.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.StatusBarUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/***
 * 微信登录 第一次登录 此页   因为用户可能有没有注册过  所以 在这里提供微信登录的同时还提供了
 * 其他主流登录方式  微信登录成功后会 获取其openid 然后根据openid确认用户是否存在
 */
public class BlendLoginActivity extends Activity implements View.OnClickListener {
    private TextView tv_phoneregist, tv_otherlogin;
    /**
     * mShareAPI, authorizeListener and platform are all set in initWeixin, and both authorization
     * helpers below use them. initWeixin must therefore run before any click is handled.
     */
    private UMShareAPI mShareAPI;
    private UMAuthListener authorizeListener;
    private SHARE_MEDIA platform;
    private Context context;
    private LinearLayout weixinlogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityUtils.getInstance().addLoginActivity(this);
        setContentView(R.layout.activity_blend_login);
        StatusBarUtils.translucentBar(R.color.white, this);
        initView();
        // initWeixin must run before initListener: a WEIXIN tap calls doOauthVerify with these
        // fields, so they have to be set before the button is live.
        initWeixin();
        initListener();
    }

    private void initView() {
        weixinlogin = (LinearLayout) findViewById(R.id.weichatlogin);
        tv_phoneregist = (TextView) findViewById(R.id.tv_phoneregist);
        tv_otherlogin = (TextView) findViewById(R.id.tv_otherlogin);
    }

    // 初始化weixin 登录
    private void initWeixin() {
        mShareAPI = UMShareAPI.get(this);
        platform = SHARE_MEDIA.WEIXIN;
        authorizeListener = new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), "微信授权取消！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //获取openid 并检查用户是否存在
                String openId = data.get("openid");
                // context is this activity, so checkOpenId can start the next screen from it. If
                // "openid" is missing from the map, get returns null, and that null is passed on
                // unchanged.
                RegistAndLoginstUtils.checkOpenId(openId, context);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "微信授权出错！", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void initListener() {
        weixinlogin.setOnClickListener(this);
        tv_phoneregist.setOnClickListener(this);
        tv_otherlogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs a TCAgent event under the same category before acting. Clicks from any
        // other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_phoneregist://点击手机号注册的跳转
                TCAgent.onEvent(this, "登录行为统计", "手机号注册");
                Intent intent = new Intent(context, PhoneRegistActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_otherlogin://点击其他方式登录的跳转
                TCAgent.onEvent(this, "登录行为统计", "其他方式登录");
                Intent intent1 = new Intent(context, LoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.weichatlogin://微信登录没有用户名和密码 只能通过微信的验证登录直接跳转到下一界面的登录
                TCAgent.onEvent(this, "登录行为统计", "微信登录");
                // The result arrives later, through authorizeListener, only after onActivityResult
                // has passed the reply on.
                ToGrantAuthorization();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The forwarding call below gives UMShareAPI the returned request so it can finish the
        // pending authorization and invoke authorizeListener.
        super.onActivityResult(requestCode, resultCode, data);
        /**将授权结果交给友盟处理**/
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求授权
     **/
    private void ToGrantAuthorization() {
        mShareAPI.doOauthVerify(this, platform, authorizeListener);
    }

    /**
     * 删除授权
     **/
    private void deleteAuthorization() {
        // This reuses authorizeListener, so a completion from this call runs the same onComplete
        // as a login and calls checkOpenId.
        mShareAPI.deleteOauth(this, platform, authorizeListener);
    }
}
