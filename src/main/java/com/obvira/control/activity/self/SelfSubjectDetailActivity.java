/*
 * Shows one video-lesson order: payment state, live or recorded type, dates, prices, discount,
 * class-room credentials, a payment countdown and a list of periods. The SelfSubject comes from
 * the intent or, if it is absent, is fetched by eid from the lesson's order endpoint. Either path
 * ends in updateData, which fills every view. A loading dialog opens in onCreate and is closed by
 * updateData or by the fetch failure. Click handling lets the user expand the period list, pay
 * through EnrollActivity, cancel the order through TeachRequest, or open the how-to-class help.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.teach.EnrollActivity;
import com.obvira.control.activity.teach.HowToClassActivity;
import com.obvira.control.adapter.self.SelfSubjecctTimeListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.CouponRef;
import com.obvira.model.common.Period;
import com.obvira.model.self.SelfSubject;
import com.obvira.model.self.SelfSubjectDetail;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.countdownview.CountdownView;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.TeachRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 该Activity 包括一个滚动条
 */
public class SelfSubjectDetailActivity extends BaseFragmentActivity{
	private TextView tvdate1,tvdate2,living_text;
	private TextView pay,cancel_pay,tvname,howtwoclass;
	private RelativeLayout bottomLayout;
	private LinearLayout timeLayout,singleLinearLayout,classLayout;
	private LinearLayout seeListAll;
	private ListViewInScrollView listViewInScrollview;
	private RelativeLayout how_two_classLayout;
	private ScrollView scrollView;
	private CountdownView countdownview;
	private ImageView imageview;
	private TextView tvdiscountText,tvRealprice,paystatus,tvtype,ordertime,orderNo,tvtotalprice;
	private TextView classId ,classPwd;//直播号 ,  直播码
	private SelfSubjecctTimeListAdapter timeAdapter;
	/**
	 * The collapsed period list, holding the first five periods or fewer. It stays null until
	 * updateData runs.
	 */
	private ArrayList<Period> periodList=null;
	private SelfSubject selfSubject;
	private LoadingDialog loadingDialog;
	/**
	 * False means the period list is collapsed. Each tap on seeListAll flips it.
	 */
	private boolean timeExpend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_subject_detail);
		this.loadingDialog = new LoadingDialog(context);
		// initView must run before initData, because updateData runs immediately when the subject
		// comes in the intent, and it touches the views.
		loadingDialog.show();
		initView();
		initData();
		initListener();
	}
	
	private void initListener(){
		seeListAll.setOnClickListener(this);
		cancel_pay.setOnClickListener(this);
		pay.setOnClickListener(this);
	}
	@SuppressWarnings("deprecation")
	private void initView(){
		this.scrollView = (ScrollView)findViewById(R.id.scrollview);
		this.timeAdapter = new SelfSubjecctTimeListAdapter(context);
		this.bottomLayout = (RelativeLayout)findViewById(R.id.detail_bottomLayout);
		this.classLayout = (LinearLayout)findViewById(R.id.class_layout);
		this.paystatus = (TextView)findViewById(R.id.pay_status);
		this.tvtype = (TextView)findViewById(R.id.tv_type);
		this.ordertime = (TextView)findViewById(R.id.order_time);
		this.orderNo=(TextView)findViewById(R.id.order_no);
		this.timeLayout = (LinearLayout)findViewById(R.id.department_linearlayout);
		this.listViewInScrollview = (ListViewInScrollView)findViewById(R.id.timelistview);
		this.listViewInScrollview.setAdapter(timeAdapter);
		this.seeListAll = (LinearLayout)findViewById(R.id.seeListAll);
		this.singleLinearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		this.tvname = (TextView)findViewById(R.id.subject_name);
		this.tvdate1 = (TextView)findViewById(R.id.date1);
		this.tvdate2 = (TextView)findViewById(R.id.date2);
		this.imageview = (ImageView)findViewById(R.id.subject_image);
		this.tvtotalprice = (TextView)findViewById(R.id.total_price);
		this.tvdiscountText = (TextView)findViewById(R.id.discount_text);
		this.tvRealprice = (TextView)findViewById(R.id.realpricetext);
		this.classId = (TextView)findViewById(R.id.classId);
		this.classPwd = (TextView)findViewById(R.id.classPwd);
		this.cancel_pay = (TextView)findViewById(R.id.cancel_pay);
		this.pay= (TextView)findViewById(R.id.pay);
		this.countdownview = (CountdownView)findViewById(R.id.countDownview);
		this.how_two_classLayout= (RelativeLayout)findViewById(R.id.how_to_class_relativeLayout);
		this.howtwoclass = (TextView)findViewById(R.id.how_to_class);
		this.living_text=(TextView)findViewById(R.id.living_text);
		this.howtwoclass.setOnClickListener(this);
	}
	private void initData(){
		Intent intent = getIntent();
		selfSubject = (SelfSubject) intent.getSerializableExtra("SelfSubject");
		String eid = intent.getStringExtra("eid");
		if(selfSubject!=null){
			updateData();
		}else{
			String url = StringUtils.GetRequestUrl("/api/video_lessons/"+eid+"/order");
			HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
				@Override
				public void onSuccess(String result) {
					// Parsed data may be null. updateData then only closes the dialog.
					SelfSubjectDetail subjectDetail = JsonUtils.fromJsonToEntity(result, SelfSubjectDetail.class);
					selfSubject = subjectDetail.getData();
					updateData();
				}
				@Override
				public void onFail(String failResult) {
					// The dialog is closed before finishing so it does not outlive the activity.
					loadingDialog.dismiss();
					Toast.makeText(context, "网络或服务器出现问题", Toast.LENGTH_LONG).show();
					finish();
				}
			});
		}
	}
	private void updateData(){
		// Dismissed first, so the dialog closes even when there is no subject to show.
		loadingDialog.dismiss();
		if (selfSubject != null) {
			// Only payStatus 1 counts as paid. It hides the pay and cancel bar and shows the class
			// details. Any other value shows the unpaid layout.
			if (selfSubject.getOrderInfo().getPayStatus() == 1) {
				bottomLayout.setVisibility(View.GONE);
				how_two_classLayout.setVisibility(View.VISIBLE);
				classLayout.setVisibility(View.VISIBLE);
				paystatus.setText("已支付");
			}else{
				bottomLayout.setVisibility(View.VISIBLE);
				how_two_classLayout.setVisibility(View.GONE);
				classLayout.setVisibility(View.GONE);
				paystatus.setText("未支付");
			}
			if (selfSubject.isLiving()) {
				living_text.setText("直播");
				living_text.setBackgroundResource(R.drawable.shape_subject_living);
			}else{
				living_text.setText("录播");
				living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
			}
			// A series shows a date range plus the class count on one line, for example start and
			// end month-day joined by "一" and then "(N课时)". A single class shows its date on
			// tvdate1 and its start and end times on tvdate2.
			if (selfSubject.isSuccession()) {//是系列课程
				tvtype.setText("系列课程");
				timeLayout.setVisibility(View.VISIBLE);
				singleLinearLayout.setVisibility(View.GONE);
				long starttime = selfSubject.getPeriod().getStart_date();
				long endtime = selfSubject.getPeriod().getEnd_date();
				tvdate1.setText(DateUtils.long2StringforMD(starttime)+"一"+DateUtils.long2StringforMD(endtime)+"  ("+selfSubject.getClasses()+"课时)");
			}else {
				tvtype.setText("单次课程");
				timeLayout.setVisibility(View.GONE);
				singleLinearLayout.setVisibility(View.VISIBLE);
				long starttime = selfSubject.getPeriod().getStart_date();
				long endtime = selfSubject.getPeriod().getEnd_date();
				tvdate1.setText(DateUtils.long2StringforMD(starttime)+"（1 课时）");
				tvdate2.setText(DateUtils.long2StringforHm(starttime)+"一"+DateUtils.long2StringforHm(endtime));
			}
			ordertime.setText("下单时间："+DateUtils.long2String(selfSubject.getOrderInfo().getCreate_date()));
			orderNo.setText("订单号："+selfSubject.getOrderInfo().getOrder_id());
			tvname.setText(selfSubject.getOrderInfo().getTitle());
			Glide.with(context)
			.load(selfSubject.getGoodsImg())
			.crossFade()
			.into(imageview);
			// Prices arrive in cents and are divided by 100. getPrice goes to tvRealprice and
			// getRealPrice to tvtotalprice. With "0.00", 12990 shows as "129.90" and 50 as "0.50".
			float realprice = ((float) selfSubject.getOrderInfo().getPrice())/100;// 实际价格
			float totalprice = ((float) selfSubject.getOrderInfo().getRealPrice())/100;// 实付款
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String p = decimalFormat.format(realprice);
			String totalprices = decimalFormat.format(totalprice);
			tvtotalprice.setText("￥ "+totalprices);
			tvRealprice.setText("￥ "+p);
			classId.setText(selfSubject.getClassRoomId());//直播号
			classPwd.setText(selfSubject.getPeriod().getPassword());//直播码
			long currenttime = System.currentTimeMillis();
			// Milliseconds left until the order expires. For example, an expiry ten minutes from
			// now starts the countdown at 600000.
			final long date =selfSubject.getOrderInfo().getExpire() - currenttime;//倒计时
			countdownview.start(date);
			Glide.with(context)
			.load(StringUtils.Get375x187ImageUrl(selfSubject.getGoodsImg()))
			.crossFade()
			.into(imageview);
			if(selfSubject.getCouponRef()!=null){
				CouponRef coupon = selfSubject.getCouponRef();
				// Type 1 shows the coupon price in yuan. Any other type divides by 10 to get a 折
				// value, so 85 shows as "8.5折". With no coupon the text is "￥ 0.00".
				if (coupon.getDiscountType()==1) {
					tvdiscountText.setText(coupon.getPrice()+"元");
				}else{
					float zhe = coupon.getPrice()/10f;
					tvdiscountText.setText(zhe+"折");
				}
			}else{
				tvdiscountText.setText("￥ 0.00");
			}
			periodList = new ArrayList<>();
			// With five or more periods the first five are kept and seeListAll stays visible. With
			// fewer, all of them are shown and seeListAll is hidden. For example, 7 periods show 5
			// at first and all 7 after one tap.
			if (selfSubject.getPeriods().size()>=5) {
				for (int i = 0; i < 5; i++) {
					if (-1>i) {
						return;
					}
					periodList.add(selfSubject.getPeriods().get(i));
				}
			}else{
				periodList.addAll(selfSubject.getPeriods());
				seeListAll.setVisibility(View.GONE);
			}
			timeAdapter.setList(periodList);
			// Scrolls the page to y = 20 after the content is filled.
			scrollView.smoothScrollTo(0, 20);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.seeListAll:
			// Expanded state goes back to the five-item list, and collapsed state shows every
			// period.
			if(timeExpend){
				timeAdapter.setList(periodList);
			}else{
				timeAdapter.setList(selfSubject.getPeriods());
			}
			timeExpend=!timeExpend;
			break;
		case R.id.pay:
			Intent intent = new Intent(context, EnrollActivity.class);
			// The whole SelfSubject is handed on, so the enroll screen works from the same order
			// data.
			intent.putExtra("SelfSubject", selfSubject);
			intent.putExtra("title", "支付详情");
			startActivity(intent);
			break;
		case R.id.cancel_pay:
			String orderId = selfSubject.getOrderInfo().getOrder_id();
			// A response code of 200 closes the screen. Any other code shows the failure toast and
			// leaves the screen open.
			TeachRequest.requestCancelPay(orderId, new OnPushWithDataListener() {
				
				@Override
				public void onSuccess(String result) {
					BaseModel model  = JsonUtils.fromJsonToEntity(result, BaseModel.class);
					switch (model.getCode()) {
					case 200:
						Toast.makeText(context, "取消成功！", Toast.LENGTH_LONG).show();
						finish();
						break;

					default:
						Toast.makeText(context, "取消失败！", Toast.LENGTH_LONG).show();
						break;
					}
				}
				
				@Override
				public void onFail(String failResult) {
					Toast.makeText(context, "网络或服务器出现问题", Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.how_to_class:
			Intent intents = new Intent(context, HowToClassActivity.class);
			intents.putExtra("title", "如何上课");
			startActivity(intents);
		default:
			break;
		}
	}

}
