/*
 * Binds purchased courses into list rows, one SelfSubject per row. Each inflated row is reused
 * through a ViewHolder kept as its tag. setDataList swaps in the list and redraws. getView then
 * fills the row's image, live or recorded details, dates, order time, title, price and coupon
 * text, and attaches a click handler. Live rows open SelfSubjectDetailActivity with the whole
 * SelfSubject, while recorded rows open SubjectDetailActivity for a result. The isFinish flag is
 * fixed at construction; when true, every row gets a greyed price and no class button.
 */
package com.obvira.control.adapter.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.self.SelfSubjectDetailActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.common.CouponRef;
import com.obvira.model.common.Goodss;
import com.obvira.model.self.SelfSubject;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 项目名称: ObviRa
 * 类描述:我的课程列表填充
 */
public class StartingListAdapter extends BaseCubeAdapter{
	/**
	 * Null until setDataList runs, and while null getCount reports zero rows, so getView is never
	 * asked for one.
	 */
	private ArrayList<SelfSubject> subjectlist = null;
	private Activity context;
	private boolean isFinish=false;
	public StartingListAdapter(Activity context){
		this.context=context;
	}
	public StartingListAdapter(Activity context,Boolean isFinish){
		this.context=context;
		this.isFinish=isFinish;
	}
	@Override
	public int getCount() {
		return subjectlist!=null?subjectlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views looked up once. Recycled rows reuse the holder
		// stored in their tag, so every field below must be set again on each call or it keeps
		// another course's value.
		if(convertView ==null ){
			convertView = LayoutInflater.from(context).inflate(R.layout.starting_subject_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvtype = (TextView) convertView.findViewById(R.id.tv_type) ;
			viewHolder.orderTime = (TextView) convertView.findViewById(R.id.order_time) ;
			viewHolder.tvtitle = (TextView) convertView.findViewById(R.id.subject_name) ;
			viewHolder.iamge = (ImageView) convertView.findViewById(R.id.subject_image) ;
			viewHolder.iamge.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout1) ;
			viewHolder.date1 = (TextView) convertView.findViewById(R.id.date1) ;
			viewHolder.date2 = (TextView) convertView.findViewById(R.id.date2) ;
			viewHolder.totalprice = (TextView) convertView.findViewById(R.id.realtotal) ;
			viewHolder.coupontext= (TextView) convertView.findViewById(R.id.coupon) ;
			viewHolder.howtoclass = (TextView) convertView.findViewById(R.id.how_to_class) ;
			viewHolder.classId = (TextView) convertView.findViewById(R.id.classId) ;
			viewHolder.class_password = (TextView) convertView.findViewById(R.id.class_password) ;
			viewHolder.studay_size = (TextView) convertView.findViewById(R.id.record_finishclass) ;
			viewHolder.living_showlayout = (LinearLayout) convertView.findViewById(R.id.living_showlayout) ;
			viewHolder.living_text = (TextView) convertView.findViewById(R.id.living_text) ;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SelfSubject selfSuject = subjectlist.get(position);
		Glide.with(context).load(StringUtils.Get375x187ImageUrl(selfSuject.getGoodsImg())).crossFade().into(viewHolder.iamge);
		// Live courses show the room and password block and hide learning progress. Recorded
		// courses do the opposite and show progress as learned over total lessons, so 3 of 10
		// becomes 已学习3/10课.
		if (selfSuject.isLiving()){
			viewHolder.living_text.setText("直播");
			viewHolder.living_text.setBackgroundResource(R.drawable.shape_subject_living);
			viewHolder.living_showlayout.setVisibility(View.VISIBLE);
			viewHolder.studay_size.setVisibility(View.GONE);
			// Needs a non-null order holding at least one Goodss entry and a non-null period,
			// since the room id comes from the first entry and the password from the period.
			viewHolder.classId.setText(((Goodss) selfSuject.getOrderInfo().getGoodss().get(0)).getRoomId());
			viewHolder.class_password.setText(selfSuject.getPeriod().getPassword());
		}else{
			viewHolder.living_text.setText("录播");
			viewHolder.living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
			viewHolder.living_showlayout.setVisibility(View.GONE);
			viewHolder.studay_size.setVisibility(View.VISIBLE);
			viewHolder.studay_size.setText("已学习"+selfSuject.getClassesLearn()+"/"+selfSuject.getClasses()+"课");
			viewHolder.howtoclass.setText("去上课");
		}

		// Only a live course with a period shows dates.
		viewHolder.date1.setText("");
		// Both date lines are cleared first because a recycled row may still hold dates from
		// another course.
		viewHolder.date2.setText("");
		// A series course hides linearLayout1 and puts its start and end dates plus lesson count
		// on date1. A single course shows linearLayout1, with the day and a one-lesson note on
		// date1 and the start-to-end time on date2.
		if(selfSuject.isSuccession()){
			viewHolder.tvtype.setText("系列课程");
			viewHolder.layout.setVisibility(View.GONE);
			if(selfSuject.getPeriod()!=null) {
				if (selfSuject.isLiving()) {
					long starttime = selfSuject.getPeriod().getStart_date();
					long endtime = selfSuject.getPeriod().getEnd_date();
					viewHolder.date1.setText(DateUtils.long2StringforMD(starttime) + "一" + DateUtils.long2StringforMD(endtime) + "  (" + selfSuject.getClasses() + "课时)");
				}
			}
		}else{
			viewHolder.tvtype.setText("单次课程");
			viewHolder.layout.setVisibility(View.VISIBLE);
			if(selfSuject.getPeriod()!=null) {
				if (selfSuject.isLiving()) {
					long starttime = selfSuject.getPeriod().getStart_date();
					long endtime = selfSuject.getPeriod().getEnd_date();
					viewHolder.date1.setText(DateUtils.long2StringforMD(starttime) + "（1 课时）");
					viewHolder.date2.setText(DateUtils.long2StringforHm(starttime) + "一" + DateUtils.long2StringforHm(endtime));
				}
			}
		}

		// Nothing undoes these for other rows, which holds because isFinish is the same for every
		// row of this adapter.
		if(isFinish){
			viewHolder.totalprice.setTextColor(Color.parseColor("#929292"));
			viewHolder.howtoclass.setVisibility(View.GONE);
		}

		viewHolder.orderTime.setText(DateUtils.long2String(selfSuject.getOrderInfo().getCreate_date()));
		viewHolder.tvtitle.setText(selfSuject.getOrderInfo().getTitle());
		// The price is held in cents, so 12345 becomes 123.45, and 50 shows as "￥0.50".
		float realprice=selfSuject.getOrderInfo().getPrice()/100.0f;
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		String p=decimalFormat.format(realprice);
		viewHolder.totalprice.setText("￥"+p);
		// Discount type 1 shows the coupon price as yuan off. Any other type divides it by ten as
		// a discount rate, so a price of 85 shows as 8.5折.
		if(selfSuject.getCouponRef()!=null){
			CouponRef coupon=selfSuject.getCouponRef();
			if(coupon.getDiscountType()==1) {
				viewHolder.coupontext.setText("(" +"含"+ coupon.getPrice()+"元优惠" + ")");
			}else{
				float zhe=coupon.getPrice()/10f;
				viewHolder.coupontext.setText("(" +"含"+ zhe+"折优惠" + ")");
			}
		}else{
			viewHolder.coupontext.setText("");
		}

		// The listener captures this row's SelfSubject and is replaced on each bind, so a recycled
		// row never opens the previous course.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selfSuject.isLiving()){
					Intent intent=new Intent(context,SelfSubjectDetailActivity.class);
					intent.putExtra("title","课程详情");
					intent.putExtra("SelfSubject",selfSuject);
					context.startActivity(intent);
				}else{
					Intent intents=new Intent(StartingListAdapter.this.context,SubjectDetailActivity.class);
					intents.putExtra("SubjectEid",selfSuject.getVideoId());
					// Request code 12315 lets the hosting activity tell this result apart in
					// onActivityResult.
					context.startActivityForResult(intents, 12315);
				}
			}
		});
		return convertView;
	}

	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		// The cast is unchecked, so the list must hold only SelfSubject items; a wrong element
		// fails only when getView reads it.
		this.subjectlist = (ArrayList<SelfSubject>) dataList;
		notifyDataSetChanged();
	}
	
	/**
	 * Holds one row's looked-up child views so that rebinding skips findViewById.
	 */
	public class ViewHolder {
		public TextView tvtype ; 
		public TextView orderTime ; 
		public TextView tvtitle ;
		public ImageView iamge ;
		public LinearLayout layout ;
		public TextView date1 ;
		public TextView date2 ;
		public TextView totalprice ;
		public TextView coupontext ;
		public TextView howtoclass ;
		public TextView classId ;
		public TextView class_password ;
		public TextView studay_size;
		public LinearLayout living_showlayout;
		public TextView living_text ;
	}

}
