/*
 * Pays for one unit of the coffee type passed in the intent and sends it to a recipient. Tapping
 * either payment icon posts an order form with that channel, a one-item goods map and a recipient
 * made from the intent's eid and uid plus the typed message. A 200 response's data starts a Pingpp
 * payment, and its outcome returns through onActivityResult, which sets the activity result and
 * closes or shows a dialog.
 */
package com.obvira.control.activity.coffe;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.coffe.CoffeOrderForm;
import com.obvira.model.coffe.CoffeType;
import com.obvira.model.coffe.Recipient;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCoffeActivity extends BaseFragmentActivity{
	private TextView tvprice,tvtitle;
	private EditText messgeText;
	private ImageView pay_zhifubao,pay_wx;
	private String eid,uid;
	private CoffeType coffeType;
	
	/**
	 * Channel identifiers written into the order form's pay type; onClick picks one from the id of
	 * the tapped icon.
	 */
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_coffe);
		initView();
		// initView must come before initData, which writes into the price and title views, and
		// before initListener, which registers on the icons.
		initData();
		initListener();
	}

	private void initView() {
		messgeText = (EditText) findViewById(R.id.edittext_message);
		tvprice = (TextView) findViewById(R.id.coffe_price);
		tvtitle = (TextView) findViewById(R.id.coffe_name);
		pay_zhifubao = (ImageView) findViewById(R.id.pay_zhifubao);
		pay_wx = (ImageView) findViewById(R.id.pay_weixin);
	}

	private void initData() {
		eid = getIntent().getStringExtra("eid");
		uid = getIntent().getStringExtra("uid");
		coffeType = (CoffeType) getIntent().getSerializableExtra("CoffeType");
		// The intent must carry a CoffeType under "CoffeType". Its raw price is wrapped with a
		// currency sign before and a unit after.
		tvprice.setText("￥" + coffeType.getPrice() + "元");
		tvtitle.setText(coffeType.getTitle());
	}
	
	private void initListener() {
		pay_zhifubao.setOnClickListener(this);
		pay_wx.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_zhifubao:
			requestOrder(CHANNEL_ALIPAY);
			break;
		case R.id.pay_weixin:
			requestOrder(CHANNEL_WECHAT);
			break;
		default:
			break;
		}
	}
	
	private void requestOrder(String payType) {
		try {
			CoffeOrderForm from = new CoffeOrderForm();
			from.setPay_type(payType);
			Map<String, Integer> map = new HashMap<String, Integer>();
			// The goods map has a single entry: this type's goods id mapped to quantity 1.
			map.put(coffeType.getGoods_id(), 1);
			from.setGoods_map(map);
			
			Recipient recipient = new Recipient();
			recipient.setEid(eid);
			recipient.setUid(uid);
			recipient.setMessage(messgeText.getText().toString());
			recipient.setType("ama");
			from.setRecipient(recipient);
			
			HttpRequest.requestCoffeOrderInfo(from, new OnPushWithDataListener() {
				
				@Override
				public void onSuccess(String result) {
					// A null result shows a three-line dialog through showMsg, and no payment
					// starts.
					if(result == null){
						showMsg("请求出错", "请检查URL", "URL无法获取charge");
						return;
					}else{
						try {
							JSONObject jsonString = new JSONObject(result);
							// Only code 200 leads to payment: the "data" string goes unchanged to
							// Pingpp.createPayment, which reports back under
							// Pingpp.REQUEST_CODE_PAYMENT. Any other code shows a toast with the
							// number. A body without these keys throws JSONException, which is
							// only printed.
							int code = jsonString.getInt("code");
							switch (code) {
							case 200:
								Log.d("charge", result);
								String data = jsonString.getString("data");
								Pingpp.createPayment(PayCoffeActivity.this, data);
								break;
							default:
								Toast.makeText(context, "未知错误：" + code, Toast.LENGTH_SHORT).show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFail(String failResult) {
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示提示对话框
	 */
	public void showMsg(String title, String msg1, String msg2) {
		// Each non-null, non-empty extra line is added after the title, so ("A", "", "B") gives
		// "A\nB". The dialog title is fixed and OK only dismisses it.
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			// Only RESULT_OK results are read; the outcome is the "pay_result" string in the
			// returned extras.
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 * "invalid" - 支付插件未安装（一般针对微信支付）
				 */
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
				
				// "success" returns result code 1 and closes. "fail" and "cancel" return
				// RESULT_CANCELED and close. "invalid" keeps the screen open and shows a dialog
				// with a fixed title, no error line and the extra message. Any other value does
				// nothing.
				switch (result) {
				case "success":
					ToastUtils.show(context, "赠送coffe成功!",Toast.LENGTH_SHORT);
					setResult(1);
					finish();
					break;
				case "fail":
					setResult(RESULT_CANCELED);
					finish();
					break;
				case "cancel":
					setResult(RESULT_CANCELED);
					finish();
					break;
				case "invalid":
					result = "您的手机未安装此类应用";
					errorMsg = "";
					showMsg(result, errorMsg, extraMsg);
					break;
				default:
					break;
				}
			}
		}
	}
}
