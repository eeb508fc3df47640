/*
 * Runs the phone registration screen: the user picks a country, enters a number, requests a
 * verification code, types the code and a password, then continues to the profile screen. Picking
 * a country opens a chooser screen, and its result updates the shared countrycode field.
 * checkPhone reads that field to build the number sent when a code is requested. Typing a code of
 * six or more characters starts a check. Registering goes ahead only when the Boolean tag on
 * iv_code_status is true.
 */
package com.obvira.control.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.base.BaseActivity;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.tool.utils.languageUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 注册
 */
public class PhoneRegistActivity extends BaseActivity {

    private Button tv_identifying_code; // 获取验证码
    private EditText et_number;  // 输入手机号码
    private EditText et_identy;  //输入验证码
    private EditText et_pwd;  // 密码
    private ImageView iv_login;
    private ImageView iv_code_status;  //验证码是否正确的标志

    /**
     * Dialing code of the selected country. It starts at 86, which checkPhone treats as needing no
     * prefix, and only onActivityResult replaces it.
     */
    private int  countrycode = 86;
    private TextView showCountrycode; //显示选择的国家电话号码
    private TextView showCountryName;
    private LinearLayout choose_country_Layout; //跳转去选择国家



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addLoginActivity(this);//保存所有登陆相关的Activity对象
        // 初始化页面
        setContentView(R.layout.activity_message_regist);
        // Both init methods look up views by id, so they must run after the layout has been set.
        initHeadView();//初始化头部
        initView();//初始化其他
    }

    /**
     * 初始化头部信息
     */
    private void initHeadView() {
        RelativeLayout iv_back = (RelativeLayout) findViewById(R.id.bound_phone_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化View页面 ，注册事件
     */
    private void initView() {
        tv_identifying_code = (Button) findViewById(R.id.tv_identifying_code);
        et_number = (EditText) findViewById(R.id.et_number);
        et_identy = (EditText) findViewById(R.id.et_identy);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        iv_login = (ImageView) findViewById(R.id.iv_login);
        iv_code_status = (ImageView) findViewById(R.id.iv_code_status);
        // registUserCount unboxes this tag as a boolean, so it must hold a Boolean before any
        // click. Starting false means registration is refused until something sets it true.
        iv_code_status.setTag(false);

        ImageView iv_password = (ImageView) findViewById(R.id.iv_password);

        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(PhoneRegistActivity.this, "登录行为统计", "手机注册绑定手机");
                String tempphone = et_number.getText().toString().trim();
                registUserCount(tempphone, et_identy.getText().toString().trim(), et_pwd.getText().toString().trim());
            }
        });

        //获取验证码
        tv_identifying_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The possibly prefixed number is built before the emptiness check. The check
                // itself tests the raw field text, so an empty field is caught even though a
                // prefix would make phoneNum non-empty.
                String phoneNum = checkPhone(et_number.getText().toString().trim());
                try {
                    if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                        Toast.makeText(getBaseContext(), "您输入的号码为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes mode 1 with the number field, the code button and the built
                        // number. Any exception thrown here is only printed, so the screen stays
                        // as it was.
                        RegistAndLoginstUtils.checkPhone(PhoneRegistActivity.this, et_number, tv_identifying_code, 1, phoneNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**校验验证码是否正确*/
        et_identy.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code check starts once six or more characters are typed. Shortening the text
                // below that hides the status icon again.
                if (s.length() > 5) {
                    RegistAndLoginstUtils.checkCodeStatus("sign", et_number, et_identy, iv_code_status);
                } else {
                    iv_code_status.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        /** 密码显示与隐藏*/
        iv_password.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first tap shows the password as plain text with the black eye
            // icon. The second tap masks it again with the gray icon, and taps keep alternating
            // after that.
            boolean ischeck = true;

            @Override
            public void onClick(View v) {
                if (ischeck) {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    v.setBackgroundResource(R.drawable.eyeblack);
                } else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    v.setBackgroundResource(R.drawable.eyegray);
                }
                ischeck = !ischeck;
            }
        });


        /**获取国家电话号码*/
        showCountrycode = (TextView) findViewById(R.id.show_country_number);
        showCountryName = (TextView) findViewById(R.id.show_country_name);
        choose_country_Layout = (LinearLayout) findViewById(R.id.choose_country);
        choose_country_Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(PhoneRegistActivity.this, CountryChooseActivity.class);
                // Request code 1 must match the check in onActivityResult, or the chosen country
                // is ignored.
                startActivityForResult(intent2, 1);
            }
        });
    }


    /***
     * 注册并填写用户信息
     */
    private void registUserCount(String phonenumber, String identityCode, String pwd) {
        // All three inputs are required. If any is empty, a toast is shown and the method returns
        // before the code flag is read.
        if (TextUtils.isEmpty(phonenumber) || TextUtils.isEmpty(identityCode) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(getBaseContext(), "您的输入为空，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a true flag opens the profile screen, with the number and password as extras. This
        // activity is not finished, so back returns here.
        if ((boolean) iv_code_status.getTag()) {
            Intent intent = new Intent(getBaseContext(), AddUserInfoActivity.class);
            intent.putExtra("phonenumber", phonenumber);
            intent.putExtra("pwd", pwd);
            startActivity(intent);
        } else {
            ToastUtils.show(context, "验证码错误!", Toast.LENGTH_SHORT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1. A cancelled or different result leaves the current country
        // unchanged. For code 44 the label shows "+44", and the name is picked in Chinese or
        // English from the device language.
        if (requestCode == 1 && resultCode == 1) {
            CountryEntity countryEntity = (CountryEntity) data.getSerializableExtra("CountryEntity");
            countrycode = countryEntity.getCountry_code();
            showCountrycode.setText("+" + countrycode);
            if (languageUtils.isChinese(this)) {
                showCountryName.setText(countryEntity.getCountry_name_cn());
            } else {
                showCountryName.setText(countryEntity.getCountry_name_en());
            }
        }
    }

    /**
     * 非中国号码时加上国际区号前缀
     */
    private String checkPhone(String phone) {
        String tempphone;
        // Code 86 returns the number as typed. Any other code adds "00" plus the code in front, so
        // code 44 with 7700900123 gives 00447700900123.
        if (countrycode == 86) {
            tempphone = phone;
        } else {
            tempphone = "00" + countrycode + phone;
        }
        return tempphone;
    }
}
