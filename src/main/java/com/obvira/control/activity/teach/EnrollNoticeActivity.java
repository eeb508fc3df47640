/*
 * Shows fixed enrollment and refund notices in three TextViews. Chosen character ranges of each
 * text are colored with SpannableStringBuilder, and each builder is passed to setText so its
 * colors show.
 */
package com.obvira.control.activity.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;

public class EnrollNoticeActivity extends BaseFragmentActivity{
	
	private TextView enroll;
	private TextView refund_first;
	private TextView refund_second;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enroll_notice);
		initView();
		initData();
	}

	private void initData() {
		String enrolls="报名成功后，请在乐学APP上点击“我的”，在“我的课程”里查看具体“上课方式”。如有课程文字材料，乐学将通过所留邮件或微信发送，请注意查看";
		String firstrefund="截止课程最晚报名时间，若上课人数未满5人，则取消该课程。费用将在2个工作日内退还";
		String secondrefund="一旦报名支付成功，请准时上课不随意更换或旷课。无故缺席所交课程费用乐学不予退还";
		SpannableStringBuilder enrollBuilder=new SpannableStringBuilder(enrolls);
		SpannableStringBuilder firstRefund=new SpannableStringBuilder(firstrefund);
		SpannableStringBuilder secondRefund=new SpannableStringBuilder(secondrefund);
		// Span offsets are character positions in the literal, start inclusive and end exclusive,
		// so 17 to 19 colors the characters at positions 17 and 18. Any change to the wording
		// means recounting every offset for that string.
		enrollBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 17, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		enrollBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 23, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		enrollBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 34, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		enrollBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 56, 58, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		enrollBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 59, 61, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// 16 to 21 colors five characters, and the next line's 15 to 22 colors seven. Both are in
		// the same opaque #FF510c color as the enrollment text.
		firstRefund.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 16, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		secondRefund.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 15, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		enroll.setText(enrollBuilder);
		refund_first.setText(firstRefund);
		refund_second.setText(secondRefund);
	}

	private void initView() {
		enroll=(TextView) this.findViewById(R.id.enroll_text);
		refund_first=(TextView) this.findViewById(R.id.refund_first);
		refund_second=(TextView) this.findViewById(R.id.refund_second);
	}
}
