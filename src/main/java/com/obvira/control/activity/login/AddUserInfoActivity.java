/*
 * Second registration step: takes the phone number and password passed as extras, asks for a
 * nickname, and on 完成 hands all three to RegistAndLoginstUtils.Register inside a UserForm. This
 * screen does not wait for or read the answer. The back bar only finishes the activity.
 */
package com.obvira.control.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseActivity;
import com.obvira.model.form.UserForm;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;

/**
 * 注册第二步: 填写昵称后注册, 注册成功后自动登录 (phone and password come from PhoneRegistActivity).
 */
public class AddUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private EditText et_nickname;
    private TextView tv_finish;
    private String phonenumber;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins ActivityUtils' list of login screens as soon as it is created.
        ActivityUtils.getInstance().addLoginActivity(this);
        setContentView(R.layout.activity_add_user_info);
        // Both extras are stored as given, null if absent, and passed on unchecked.
        phonenumber = getIntent().getStringExtra("phonenumber");
        pwd = getIntent().getStringExtra("pwd");
        initView();
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        backLayout.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_finish:
                // 昵称是否为空或含空格由服务器判断 (2035/2037), Register shows the message
                UserForm form = new UserForm();
                form.setMobile(phonenumber);
                form.setPassword(pwd);
                // The nickname is sent exactly as typed, without trimming.
                form.setDisplay_name(et_nickname.getText().toString());
                // context is inherited from BaseActivity.
                RegistAndLoginstUtils.Register(context, form);
                break;
        }
    }
}
