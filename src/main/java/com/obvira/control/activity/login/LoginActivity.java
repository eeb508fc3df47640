/*
 * Runs the account login screen, pre-filling the account field from the shared preference
 * "userAccount". From there the user can toggle password visibility, pick a country, open the
 * reset screen or submit. Every click, including the country row, routes through one onClick
 * switch on view id. initListener wires that switch only after initView has found the views and
 * initData has filled the account. The chooser result only updates countrycode and the two labels,
 * and the login call receives the raw account and password text.
 */
package com.obvira.control.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseActivity;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.languageUtils;
import com.tendcloud.tenddata.TCAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edituser ;
	private EditText editpsd ;
	private TextView btnlogin ;
	private TextView textforgetpsd ;
	private String tempUserAccount ;
	private ImageView showpwd ;
	/**
	 * Starts false, so the first tap on the eye reveals the password; CheckShowPwd flips it after
	 * each tap.
	 */
	private boolean isShowpsd ; //表示当前状态的（显示密码或者不显示密码）
	private RelativeLayout backLayout;
	//用来显示国家名称 国家代码 和当前默认的国家代码
	private TextView showCountrycode, showCountryName;
	private LinearLayout choose_country_Layout;
	private int countrycode = 86 ; //默认为大陆的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addLoginActivity(this);
		setContentView(R.layout.activity_login);
		// Order matters, because initData and initListener both use views that initView looks up;
		// calling them earlier would hit null fields.
		initView() ;
		initData() ;
		initListener() ;
	}
	
	/**
	 * 初始化开关和控件
	 */
	private void initView() {
		edituser = (EditText) findViewById(R.id.log_phone) ;
		editpsd = (EditText) findViewById(R.id.psd_text) ;
		btnlogin = (TextView) findViewById(R.id.login_btn_true) ;
		textforgetpsd = (TextView) findViewById(R.id.forgot_text) ;
		showpwd = (ImageView) findViewById(R.id.login_showpassword) ;
		backLayout = (RelativeLayout) findViewById(R.id.bound_phone_back);
		
		//初始化国家信息
		showCountrycode = (TextView) findViewById(R.id.show_country_number);
		showCountryName = (TextView) findViewById(R.id.show_country_name);
		choose_country_Layout =  (LinearLayout) findViewById(R.id.choose_country);
	}
	
	/**
	 * 初始化参数
	 */
	private void initData() {
		//用户可能自己设置 了账号 需要更新 用户的信息
		tempUserAccount = SharePreferencesUtils.getSharedStringData(getBaseContext(), "userAccount");
		edituser.setText(tempUserAccount);
	}

	private void initListener () {
		btnlogin.setOnClickListener(this);
		textforgetpsd.setOnClickListener(this);
		showpwd.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		choose_country_Layout.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches request code 1 used for the chooser; a result other than 1, such as a cancel,
		// changes nothing.
		if (requestCode == 1 && resultCode == 1) {
			CountryEntity entity = (CountryEntity) data.getSerializableExtra("CountryEntity");
			countrycode = entity.getCountry_code();
			showCountrycode.setText("+"+countrycode);
			if(languageUtils.isChinese(this)){
				showCountryName.setText(entity.getCountry_name_cn());
			} else {
				showCountryName.setText(entity.getCountry_name_en());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bound_phone_back:
			finish();
			break;
		case R.id.choose_country:
			Intent intent = new Intent(this, CountryChooseActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.login_showpassword:
			CheckShowPwd();
			break;
		case R.id.forgot_text:
			Intent intentpsd = new Intent(this,ForgetPwdActivity.class);
			// An analytics event is logged first, and because this screen is not finished it stays
			// on the back stack beneath the reset screen.
			TCAgent.onEvent(this, "登录行为统计", "忘记密码");
			startActivity(intentpsd);
			break;
		case R.id.login_btn_true:
			// Account and password are sent untrimmed and without countrycode, whereas the reset
			// and binding screens trim their input.
			String tempuserAccount = edituser.getText() .toString();
			String tempuserPassword = editpsd .getText().toString();
			RegistAndLoginstUtils.login(context, tempuserAccount, tempuserPassword);
			break;
		}
	}
	
	//设置当前状态的状态真假
	private void CheckShowPwd() {
		// The not-shown state switches to the visible-password input type with the black eye; the
		// shown state goes back to the masked type with the gray eye.
		if (!isShowpsd) {
			//设置当前输入文本的为显示密码状态
			editpsd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			showpwd.setBackgroundResource(R.drawable.eyeblack);
		} else {
			//设置不显示
			editpsd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			showpwd.setBackgroundResource(R.drawable.eyegray);
		}
		isShowpsd  = !isShowpsd ;
	}
}
