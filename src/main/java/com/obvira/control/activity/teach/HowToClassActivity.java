/*
 * Shows four numbered steps for joining a Zoom class and four notes. Each of the four steps and
 * the second note gets orange-red character ranges through SpannableStringBuilder. The other three
 * notes are set as plain strings. The offsets depend on the exact literals, so they must be
 * recounted whenever the wording changes.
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

public class HowToClassActivity extends BaseFragmentActivity{
	private TextView type_one;
	private TextView type_two;
	private TextView type_three;
	private TextView type_four;
	private TextView mark_first;
	private TextView mark_second;
	private TextView mark_third;
	private TextView mark_fourth;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_class);
		initView();
		initData();
	}
	private void initView() {
		type_one=(TextView) this.findViewById(R.id.type_first);
		type_two=(TextView) this.findViewById(R.id.type_second);
		type_three=(TextView) this.findViewById(R.id.type_thrid);
		type_four=(TextView) this.findViewById(R.id.type_fourth);
		mark_first=(TextView) this.findViewById(R.id.mark_first);
		mark_second=(TextView) this.findViewById(R.id.mark_second);
		mark_third=(TextView) this.findViewById(R.id.mark_third);
		mark_fourth=(TextView) this.findViewById(R.id.mark_fourth);
	}
	private void initData() {
		String type_first="下载在线课程会议软件Zoom（可在苹果/安卓/Win/Mac)任意平台下载使用";
		String type_second="提前10分钟打开Zoom软件";
		String type_third="输入课程订单中显示的“教室ID”和“上课密码”，检查能否顺利登录";
		String type_fourth="进入教室，输入自己的英文或者中文名（拼音名）均可，不可乱用昵称";
		String mark_one="请保证有高速稳定的网络环境支持确保上课顺利";
		String mark_two="请提前10分钟进入教室，以便老师测试语音与画面质量";
		String mark_three="请务必“允许”或打开麦克风及摄像头";
		String mark_four="Zoom地址：http：//zoom.us/download";
		SpannableStringBuilder type_firstBuilder=new SpannableStringBuilder(type_first);
		SpannableStringBuilder type_secondBuilder=new SpannableStringBuilder(type_second);
		SpannableStringBuilder type_thirdBuilder=new SpannableStringBuilder(type_third);
		SpannableStringBuilder type_fourthBuilder=new SpannableStringBuilder(type_fourth);
		SpannableStringBuilder mark_twoBuilder=new SpannableStringBuilder(mark_two);
		// Each span covers characters from start up to end minus one in its literal; for example,
		// 10 to 14 colors four characters.
		type_firstBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		type_secondBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 2, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		type_thirdBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// type_third gets two separate spans, 11–15 and 18–22, with the uncolored characters at
		// 15–17 between them.
		type_thirdBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 18, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		type_fourthBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 10, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The end is taken from type_fourth.length(), so this span runs from position 25 to the
		// last character even if the tail of the text changes length.
		type_fourthBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 25, type_fourth.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mark_twoBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF510c")), 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		// These three notes have no highlighting, so they are set directly from the plain strings.
		mark_first.setText(mark_one);
		mark_third.setText(mark_three);
		mark_fourth.setText(mark_four);
		
		type_one.setText(type_firstBuilder);
		type_two.setText(type_secondBuilder);
		type_three.setText(type_thirdBuilder);
		type_four.setText(type_fourthBuilder);
		mark_second.setText(mark_twoBuilder);
		
		
	}
}
