/*
 * Drives the password-reset screen: the user picks a country, enters a phone number, asks for a
 * verification code, types it, and submits a new password. The country choice comes back through
 * onActivityResult and updates countrycode, which checkPhone uses to prefix the number sent with
 * the code request. Once six or more code characters are typed, the phone field, code field and
 * iv_codeStatus go to RegistAndLoginstUtils.checkCodeStatus under the "resetpass" key. The submit
 * branch of onClick then reads that icon's visibility and Boolean tag before calling
 * updatePassword, so the icon carries the state shared between code checking and submission.
 */
package com.obvira.control.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.obvira.model.form.UserForm;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.languageUtils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backbtn;
	private EditText et_number;
	private EditText et_identy;
	private EditText et_pwd;
	private Button tv_identifying_code;
	private ImageView iv_login;
	private ImageView iv_codeStatus; // 验证码验证的状态 （正确或是错误）
	private UserForm form;
	/**
	 * Starts false, so the first eye tap takes the masked-password branch and only the second tap
	 * reveals the text.
	 */
	private boolean isshowpwd; // true为当前控件为显示密码状态
	private LinearLayout choose_country_Layout;
	//用来显示国家名称 国家代码
	private TextView showCountrycode, showCountryName;
	/**
	 * Dialing code without a plus sign; 86 makes checkPhone send the number unchanged, and any
	 * other value adds a 00 prefix.
	 */
	private int countrycode = 86 ; //默认为大陆的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addLoginActivity(this);
		setContentView(R.layout.activity_message_regist);
		//初始化头布局 控件
		initHeadView();
		//初始化控件
		intView();
	}

	/**
	 * 初始化头布局的信息
	 */
	private void initHeadView() {
		backbtn = (RelativeLayout) findViewById(R.id.bound_phone_back);
		backbtn.setOnClickListener(this);
	}

	/*
	 * 初始化内容信息布局
	 */
	private void intView() {
		tv_identifying_code = (Button) findViewById(R.id.tv_identifying_code);
		et_number = (EditText) findViewById(R.id.et_number);
		et_identy = (EditText) findViewById(R.id.et_identy);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		iv_login = (ImageView) findViewById(R.id.iv_login);
		iv_codeStatus = (ImageView) findViewById(R.id.iv_code_status);
		// 初始化当前控件的状态为（false）---错误状态
		iv_codeStatus.setTag(false);
		
		ImageView iv_password = (ImageView) findViewById(R.id.iv_password);
		tv_identifying_code.setOnClickListener(this);
		iv_password.setOnClickListener(this);
		iv_login.setOnClickListener(this);
		iv_login.setBackgroundResource(R.drawable.loginyellow);
		//设置国家的信息
		showCountrycode = (TextView) findViewById(R.id.show_country_number);
		showCountryName = (TextView) findViewById(R.id.show_country_name);
		choose_country_Layout = (LinearLayout) findViewById(R.id.choose_country);
		choose_country_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ForgetPwdActivity.this, CountryChooseActivity.class);
				// Request code 1 is the one onActivityResult matches; the chosen country comes
				// back as a CountryEntity extra.
				startActivityForResult(intent, 1);
			}
		});
		//验证码输入超过5位时校验验证码，否则隐藏状态图标
		et_identy.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Strictly more than five, so six characters is the first length checked; deleting
				// back to five hides the icon, which also blocks submission.
				if (s.length() > 5) {
					RegistAndLoginstUtils.checkCodeStatus("resetpass", et_number, et_identy, iv_codeStatus);
				}else {
					iv_codeStatus.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1, and a cancelled chooser or any other result leaves countrycode and
		// the labels unchanged. The extra is read without a null check, so the chooser must attach
		// "CountryEntity" whenever it returns 1.
		if (requestCode == 1 && resultCode == 1) {
			CountryEntity entity = (CountryEntity) data.getSerializableExtra("CountryEntity");
			countrycode = entity.getCountry_code();
			showCountrycode.setText("+"+countrycode);
			// The Chinese country name is shown when languageUtils reports Chinese, otherwise the
			// English one.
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
		case R.id.iv_login: // 登陆
			/**
			 * 修改密码 1、保证iv_codeStatus这个控件的可见状态是VISIBLE（当前标识为小对勾） 2、获得iv_codeStatus这个控件的
			 * 标识 boolean 负责 为假
			 */
			try {
				// Any failure here, such as a tag that is not a Boolean, is caught below and only
				// printed, so the tap has no visible effect.
				boolean iscurrent = (Boolean) iv_codeStatus.getTag();
				// Both tests are needed because a true tag left over from an earlier check is
				// ignored once the watcher hides the icon.
				if (iv_codeStatus.getVisibility() == View.VISIBLE && iscurrent) {
					// 传入参数是手机号和新的密码
					String tempphone = et_number.getText().toString().trim();
					String temppassword = et_pwd.getText().toString().trim();
					//修改用户的密码
					RegistAndLoginstUtils.updatePassword(context, tempphone, temppassword);
				} else {
					Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.bound_phone_back:
			finish();
			break;
		case R.id.tv_identifying_code: // 获取验证码
			try {
				// Request type 2 goes with the prefixed number; for example, countrycode 852 and
				// input 98765432 give 0085298765432. Exceptions are dropped with no message.
				String phoneNumber = checkPhone(et_number.getText().toString().trim());
				RegistAndLoginstUtils.checkPhone(this, et_number, tv_identifying_code, 2, phoneNumber);
			} catch (Exception e) {
			}
			break;
		case R.id.iv_password: 
			if (isshowpwd) { // 显示密码设置
				// 以普通文本显示
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				view.setBackgroundResource(R.drawable.eyeblack);
			} else { // 不显示密码设置
				// 以密码形式显示
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				view.setBackgroundResource(R.drawable.eyegray);
			}
			// Because the flag flips after the branch, it tells what the next tap will do, not
			// what is shown now.
			isshowpwd = !isshowpwd;
			break;
		}
	}

	/**
	 * 检测phone号码 ,并作出格式转换
	 * 
	 * @param phone
	 *            输入当前新手机号码的电话
	 * @return 电话号码
	 */
	private String checkPhone(String phone) {
		String tempphone ;
		// A value of 86 passes the number through as typed; otherwise 00 and the code are
		// prepended, so 44 and 7700 give 00447700, and an empty input still yields the bare
		// prefix.
		if (countrycode == 86) {
			tempphone = phone ;
		} else {
			tempphone = "00"+countrycode+phone ;
		}
		return tempphone ;
	} 
}
