/*
 * Binds a phone number after a WeChat login, with the caller's boundPhoneType extra choosing the
 * flow. Type 3 uses the "bindphone" code check and wxOldBoundPhone, and type 4 uses the "sign"
 * check. The user picks a country, requests a code through getCodes, types it, and taps the bind
 * button, which runs registerWXuser. The code watcher hands codeImage to checkCodeStatus, and
 * registerWXuser later needs that icon visible with a true tag, so the icon is the state shared
 * between checking and binding. Unlike the other login screens this one extends AppCompatActivity
 * and keeps its own context field.
 */
package com.obvira.control.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.obvira.R;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.languageUtils;
import com.tendcloud.tenddata.TCAgent;

public class OldWXBoundPhoneActivity extends AppCompatActivity implements View.OnClickListener{

	private RelativeLayout backLayout;
	private TextView tvwxlogin ;
	private EditText editphone ;
	private EditText editcode ;
	private Button btngetcode ;
	/**
	 * Read once in initData from the starting intent; if the extra is absent it stays -1, and
	 * neither the watcher's switch nor registerWXuser's switch acts on it.
	 */
	private int boundPhoneType = -1; // boundPhoneType 表示此Acitviyt来自哪一个模块；
	/**
	 * Set in onCreate before initView, since the click paths use it for toasts and for the bind
	 * call.
	 */
	private Context context ;
	private ImageView codeImage ; // 验证码验证的状态 （正确或是错误）
	//用来显示国家名称 国家代码 和当前默认的国家代码
	private TextView showCountrycode, showCountryName;
	private LinearLayout choose_country_Layout;
	private int countrycode = 86 ; //默认为大陆的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addLoginActivity(this);
		setContentView(R.layout.activity_old_wxbound_phone);
		context = this;
		initView() ;
		initData() ;
	}

	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.bound_phone_back);
		backLayout .setOnClickListener(this) ;
		
		editphone = (EditText) findViewById(R.id.bound_edit_phone);
		editcode = (EditText) findViewById(R.id.bound_edit_codes);
		btngetcode = (Button) findViewById(R.id.bound_codes) ;
		tvwxlogin = (TextView) findViewById(R.id.bonday_wxlogin) ;
		codeImage = (ImageView) findViewById(R.id.iv_code_status) ;
		tvwxlogin .setOnClickListener(this);
		btngetcode  .setOnClickListener(this);
		//验证码输入超过5位时校验验证码，清空时隐藏状态图标
		editcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Six or more characters trigger the check for the current flow and an emptied
				// field hides the icon. Lengths one to five leave the icon in its last state.
				if (s.length() > 5) {
					switch (boundPhoneType) {
					case 3:
						RegistAndLoginstUtils.checkCodeStatus("bindphone", editphone, editcode, codeImage);
						break;
					case 4:
						RegistAndLoginstUtils.checkCodeStatus("sign", editphone, editcode, codeImage);
						break;
					}
				}
				if (s.length() == 0) {
					codeImage.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		//设置国家的信息
		showCountrycode = (TextView) findViewById(R.id.show_country_number);
		showCountryName = (TextView) findViewById(R.id.show_country_name);
		choose_country_Layout = (LinearLayout) findViewById(R.id.choose_country);
		choose_country_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OldWXBoundPhoneActivity.this, CountryChooseActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	private void initData() {
		//获得当前的Intent信息 来验证当前的走向
		boundPhoneType = getIntent().getIntExtra("boundPhoneType", -1);
		Log.i("weixinlogin", "BoundPhoneActivity the type is" + boundPhoneType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_phone_back:
			finish();
			break;
		case R.id.bound_codes:
			getCodes();
			break;
		case R.id.bonday_wxlogin:
			// 用户注册(微信登录)绑定用户手机号码
			TCAgent.onEvent(this, "登录行为统计", "微信登录绑定手机");
			registerWXuser();
			break;
		}
	}

	/*
	 * 获得手机用户的验证码信息
	 */
	private void getCodes() {
		String phoneNum = checkPhone(editphone.getText().toString().trim());
		try {
			// For codes other than 86, checkPhone returns a prefix such as "00852" even for an
			// empty field. So the raw field is checked for empty input.
			if (TextUtils.isEmpty(editphone.getText().toString().trim())) {
				Toast.makeText(getBaseContext(), "您输入的号码为空", Toast.LENGTH_SHORT).show();
			} else {
					//获取验证码
					RegistAndLoginstUtils.checkPhone(this, editphone, btngetcode, boundPhoneType, phoneNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 用户通过微信登录 输入手机号码并且保证当前手机号码是注册账号
	 */
	private void registerWXuser() {
		// 验证码尚未校验时标识可能为空
		boolean iscurrent = Boolean.TRUE.equals(codeImage.getTag());
		// The code test comes before the phone test, so a failed or absent code check shows the
		// code error even when the phone field is empty.
		if (codeImage.getVisibility() == View.VISIBLE && iscurrent) {
			String phoneNum = editphone.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(this, "手机号不能为空",Toast.LENGTH_LONG).show();
			} else {
				switch (boundPhoneType) {
				case 3: //wxOldBoundPhone method
					Log.i("weixinlogin", "BoundPhoneActivity wxOldBoundPhone");
					// The bare trimmed number is passed, without the country prefix that getCodes
					// sent with the code request.
					RegistAndLoginstUtils.wxOldBoundPhone(phoneNum, context);
					break;
				case 4://wxNewLogin method 
					Log.i("weixinlogin", "BoundPhoneActivity wxNewLogin");
					break;
				}
			}
		} else {
			Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or any result other than 1 leaves countrycode and the labels as they
		// were.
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
	
	private String checkPhone(String phone) {
		String tempphone ;
		// A code of 86 leaves the number as typed; any other code prepends 00 and the code, so 852
		// and 61234567 give 0085261234567.
		if (countrycode == 86) {
			tempphone = phone ;
		} else {
			tempphone = "00"+countrycode+phone ;
		}
		return tempphone ;
	} 

}
