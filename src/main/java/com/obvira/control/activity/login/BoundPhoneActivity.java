/*
 * Completes a WEIXIN login by linking a phone number. On start it reads boundPhoneType from the
 * launching Intent and asks UMShareAPI for the WEIXIN profile; when that arrives, it fills the
 * nickname field, the avatar and a WeiXinUserInfo. The user may pick a dialling code in
 * CountryChooseActivity, then requests an SMS code. Once the code field holds six or more
 * characters, the code is checked, and codeImage's visibility and Boolean tag record the outcome.
 * The login tap reads that tag and, for type 3 or 4, calls wxOldBoundPhone or wxNewLogin. For any
 * other type, the code check and the login tap do nothing.
 */
package com.obvira.control.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.login.CountryEntity;
import com.obvira.model.login.WeiXinUserInfo;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.languageUtils;
import com.obvira.widget.customview.RoundAngleImageView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 显示以及微信登录 用户绑定过手机，或者 第一次登录，还没有新建用户
 */

public class BoundPhoneActivity extends Activity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private RoundAngleImageView roundImage;
    private EditText editnicknme, editphone, editcode;
    private Button btngetcode;
    private TextView tvwxlogin;
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    private UMAuthListener weixinDataListener;
    /**
     * Stays -1 until initData reads the Intent extra. Only the values 3 and 4 select a branch in
     * the code check and in registerWXuser.
     */
    private int boundPhoneType = -1;
    /**
     * Set only when getPlatformInfo completes. It stays null if the profile fetch fails, is
     * cancelled or has not returned yet.
     */
    private WeiXinUserInfo userinfo;
    private Context context;
    private ImageView codeImage;
    private LinearLayout choose_country_Layout;
    private TextView showCountrycode, showCountryName;
    /**
     * The dialling code picked in CountryChooseActivity. 86 is the default and the only value that
     * checkPhone leaves without a prefix.
     */
    private int countrycode = 86;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addLoginActivity(this);
        setContentView(R.layout.activity_bound_phone);
        context = this;
        initView();
        initWeiXin();
        initData();
    }

    private void initView() {
        backLayout= (RelativeLayout) findViewById(R.id.bound_phone_back);
        backLayout.setOnClickListener(this);
        roundImage = (RoundAngleImageView) findViewById(R.id.bound_roundimage);
        editnicknme = (EditText) findViewById(R.id.bound_edit_nickname);
        editphone = (EditText) findViewById(R.id.bound_edit_phone);
        editcode = (EditText) findViewById(R.id.bound_edit_codes);
        btngetcode = (Button) findViewById(R.id.bound_codes);
        tvwxlogin = (TextView) findViewById(R.id.bonday_wxlogin);
        codeImage = (ImageView) findViewById(R.id.iv_code_status);
        // The tag records whether the code was accepted. Starting it as false means
        // registerWXuser's Boolean cast always finds a value, and login stays blocked until the
        // tag becomes true.
        codeImage.setTag(false);
        tvwxlogin.setOnClickListener(this);
        btngetcode.setOnClickListener(this);
        editcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 验证码输入满六位时校验验证码
                if (s.length() > 5) {
                    // The check runs on every change while the text is six or more characters
                    // long. For example, typing a seventh character checks again, and deleting
                    // back to five does not.
                    switch (boundPhoneType) {
                        case 3://已有人使用该apenId新建用户  新的微信号与手机号要绑定
                            RegistAndLoginstUtils.checkCodeStatus("bindphone",editphone,editcode,codeImage);
                            break;
                        case 4://微信登录  但没有与手机号绑定所以有绑定手机号的时候 直接登录
                            RegistAndLoginstUtils.checkCodeStatus("sign",editphone,editcode,codeImage);
                            break;
                    }
                }
                // 当内容清空的时候隐藏图片
                if (s.length() == 0) {
                    codeImage.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showCountrycode= (TextView) findViewById(R.id.show_country_number);
        showCountryName= (TextView) findViewById(R.id.show_country_name);
        choose_country_Layout= (LinearLayout) findViewById(R.id.choose_country);
        choose_country_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BoundPhoneActivity.this,CountryChooseActivity.class);
                // Request code 1 is matched in onActivityResult. CountryChooseActivity's header
                // rows reply with result code 1, and its back text replies with 2, which is
                // ignored.
                startActivityForResult(intent,1);
            }
        });
    }
    private void initWeiXin() {
        mShareAPI = UMShareAPI.get(this);
        platform = SHARE_MEDIA.WEIXIN;
        /**用户信息获取监听器**/
        weixinDataListener = new UMAuthListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                System.out.println("通过Map.keySet遍历key和value：");
                // Logs every key and value the platform returned, so the field names used below
                // can be inspected.
                for (String key : data.keySet()) {
                    Log.i("WeixinData", "key= " + key + " and value= " + data.get(key));
                }
                // Each completion replaces userinfo with a new object. Fields whose keys are
                // absent stay unset, apart from openid, language and country, which are always
                // assigned (possibly null).
                userinfo = new WeiXinUserInfo();
                /**openid**/
                userinfo.setOpenid(data.get("openid"));
                userinfo.setLanguage(data.get("language"));
                userinfo.setCountry(data.get("country"));
                // Both "sex" and "gender" are accepted. If both keys are present, "gender" wins
                // because it is applied last. The nickname and avatar pairs below follow the same
                // rule.
                if (data.containsKey("sex"))
                    userinfo.setSex(data.get("sex"));
                if (data.containsKey("gender"))
                    userinfo.setSex(data.get("gender"));
                if (data.containsKey("nickname")) {
                    // The "" + concatenation turns a null value into the text "null" instead of
                    // throwing.
                    editnicknme.setText("" + data.get("nickname"));
                    userinfo.setNickname("" + data.get("nickname"));
                }
                if (data.containsKey("screen_name")) {
                    editnicknme.setText("" + data.get("screen_name"));
                    userinfo.setNickname("" + data.get("screen_name"));
                }
                if (data.containsKey("headimgurl")) {
                    //设置头像图片显示

                    Glide.with(BoundPhoneActivity.this)
                            .load(data.get("headimgurl"))
                            .crossFade()
                            .into(roundImage);
                    userinfo.setHeadimgurl("" + data.get("headimgurl"));
                }
                if (data.containsKey("profile_image_url")) {
                    //设置头像图片显示

                    Glide.with(BoundPhoneActivity.this)
                            .load(data.get("profile_image_url"))
                            .crossFade()
                            .into(roundImage);
                    userinfo.setHeadimgurl("" + data.get("profile_image_url"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "微信数据获取失败", Toast.LENGTH_SHORT).show();
            }
        };
    }
    private void initData() {
        // Falls back to -1 when the extra is absent, which matches neither the 3 nor the 4 branch.
        boundPhoneType = getIntent().getIntExtra("boundPhoneType", -1);//绑定手机类型
        Log.i("weixinlogin","BoundPhoneActivity the type is"+boundPhoneType);
        // The fetch is asynchronous, so userinfo and the nickname and avatar views are filled only
        // later, in weixinDataListener.onComplete.
        mShareAPI.getPlatformInfo(this, platform, weixinDataListener);
    }

    public void initTest() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bound_phone_back://返回键
                finish();
                break;
            case R.id.bound_codes:
                //绑定手机 获取验证码
                getCodes();
                break;
            case R.id.bonday_wxlogin:
                TCAgent.onEvent(this,"登录行为统计","微信登录绑定手机");
                //收集到数据向服务器注册用户
                registerWXuser();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCodes() {
        // phoneNum carries the country prefix, but the empty check below uses the raw field. For
        // example, with countrycode 852 an empty field still produces "00852", yet it is rejected
        // here.
        String phoneNum = checkPhone(editphone.getText().toString().trim());
        try {
            if (TextUtils.isEmpty(editphone.getText().toString().trim())) {
                Toast.makeText(getBaseContext(), "您输入的号码为空", Toast.LENGTH_SHORT)
                        .show();
            }else {
                RegistAndLoginstUtils.checkPhone(this,editphone,btngetcode,boundPhoneType,phoneNum);
            }
        } catch (Exception e) {
            // Any exception from the request is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 用户注册 收集好登录的信息 向服务器注册用户
     */
    private void registerWXuser() {
        // The unboxing relies on the Boolean that initView stored in the tag.
        boolean iscurrent= (boolean) codeImage.getTag();
        // Login proceeds only when the status icon is visible and the tag is true. An empty code
        // field hides the icon, so clearing it blocks login until the code is checked again.
        if (codeImage.getVisibility()==View.VISIBLE&&iscurrent) {
           // 二次确认验证码
            String phoneNum = editphone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
            } else
                switch (boundPhoneType) {
                    case 3://已有人使用该apenId新建用户  新的微信号与手机号要绑定
                        Log.i("weixinlogin","BoundPhoneActivity wxOldBoundPhone");
                        // Type 3 sends only the phone number; the fetched profile in userinfo is
                        // not used.
                        RegistAndLoginstUtils.wxOldBoundPhone(phoneNum,context);
                        break;
                    case 4://微信登录  但没有与手机号绑定所以有绑定手机号
                        Log.i("weixinlogin","BoundPhoneActivity wxNewLogin");
                        // Type 4 sends the fetched profile, which is still null if the profile
                        // callback has not completed.
                        RegistAndLoginstUtils.wxNewLogin(userinfo,phoneNum,context);
                        break;
                }


        }else{
            Toast.makeText(context,"验证码错误！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 carries a CountryEntity. Any other result leaves
        // countrycode and both labels unchanged.
        if(requestCode==1&&resultCode==1){
            CountryEntity  item= (CountryEntity) data.getSerializableExtra("CountryEntity");
            // The new code affects later getCodes calls through checkPhone, not the number sent by
            // registerWXuser.
            countrycode=item.getCountry_code();
            showCountrycode.setText("+"+countrycode);
            if (languageUtils.isChinese(this)) {
                showCountryName.setText(item.getCountry_name_cn());
            } else {
                showCountryName.setText(item.getCountry_name_en());
            }
        }
    }

    /***
     * 根据不同地区的国家码，对电话进行处理
     * @param phone
     * @return
     */
    private String checkPhone(String phone) {
        // For example, countrycode 1 and phone 5550100 give "0015550100", while countrycode 86
        // returns the phone as entered.
        String tempphone;
        if(countrycode==86){
            tempphone=phone;
        }else{
            tempphone="00"+countrycode+phone;
        }
        return tempphone;
    }
}
