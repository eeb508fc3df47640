/*
 * Shows a full-screen popup with four sort options: newest, hot, price ascending and price
 * descending. currentPosition holds the highlighted option and starts at 0, which initData paints.
 * Tapping a different option clears the old highlight through recovery, highlights the new one,
 * reports its query fragment to SortwindowInterface and closes the popup. Tapping the option
 * already highlighted returns at once: nothing is reported and the popup stays open.
 */
package com.obvira.control.popupwindow.teach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;

public class TeachSortPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context context;

	private SortwindowInterface interfaces;

	private RelativeLayout newsLayout, hotLayout, asclayout, desclayot;

	/**
	 * Index 0 to 3 in the order newest, hot, ascending, descending.
	 */
	private int currentPosition;

	private ImageView imageView1, imageView2, imageView3, image4;

	private TextView tvtext1, tvtext2, tvtext3, tvtext4;

	/**
	 * Only the first three options have one of these views, so highlighting the fourth changes
	 * just its text and icon.
	 */
	private View bgend1, bgend2, bgend3;

	public TeachSortPopupWindow(Context context, SortwindowInterface interfaces) {
		super(context);
		this.context = context;
		this.interfaces = interfaces;
		// initView runs first because initData styles views that initView looks up.
		initView();
		initData();
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(false);
		this.setTouchable(true);
	}

	private void initData() {
		tvtext1.setTextColor(Color.parseColor("#FF510c"));
		bgend1.setBackgroundColor(Color.parseColor("#FF510c"));
		imageView1.setSelected(true);
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popupwindow_teach_sort, null);
		newsLayout = (RelativeLayout) view.findViewById(R.id.newest_relayout);
		hotLayout = (RelativeLayout) view.findViewById(R.id.hot_relayout);
		asclayout = (RelativeLayout) view.findViewById(R.id.asc_relayout);
		desclayot = (RelativeLayout) view.findViewById(R.id.desc_relayout);
		tvtext1 = (TextView) view.findViewById(R.id.text1);
		tvtext2 = (TextView) view.findViewById(R.id.text2);
		tvtext3 = (TextView) view.findViewById(R.id.text3);
		tvtext4 = (TextView) view.findViewById(R.id.text4);
		imageView1 = (ImageView) view.findViewById(R.id.iamge1);
		imageView2 = (ImageView) view.findViewById(R.id.iamge2);
		imageView3 = (ImageView) view.findViewById(R.id.iamge3);
		image4 = (ImageView) view.findViewById(R.id.iamge4);
		bgend1 = (View) view.findViewById(R.id.bg_end1);
		bgend2 = (View) view.findViewById(R.id.bg_end2);
		bgend3 = (View) view.findViewById(R.id.bg_end3);
		// Taps that reach the root view, not an option, close the popup without reporting.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		newsLayout.setOnClickListener(this);
		hotLayout.setOnClickListener(this);
		asclayout.setOnClickListener(this);
		desclayot.setOnClickListener(this);
		this.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// Newest reports "". Each other option reports a sortKey and DESC pair.
		String url = "";
		switch (v.getId()) {
			case R.id.newest_relayout:
				if (currentPosition == 0) {
					return;
				}
				// recovery must run before currentPosition changes, because it resets the option
				// at the old index.
				recovery();
				currentPosition = 0;
				tvtext1.setTextColor(Color.parseColor("#FF510c"));
				bgend1.setBackgroundColor(Color.parseColor("#FF510c"));
				imageView1.setSelected(true);
				url = "";
				break;
			case R.id.hot_relayout:
				if (currentPosition == 1) {
					return;
				}
				recovery();
				currentPosition = 1;
				tvtext2.setTextColor(Color.parseColor("#FF510c"));
				bgend2.setBackgroundColor(Color.parseColor("#FF510c"));
				imageView2.setSelected(true);
				// Hot sorts by counter.joinedQty, descending.
				url = "&sortKey=counter.joinedQty&DESC=true";
				break;
			case R.id.asc_relayout:
				if (currentPosition == 2) {
					return;
				}
				recovery();
				currentPosition = 2;
				tvtext3.setTextColor(Color.parseColor("#FF510c"));
				bgend3.setBackgroundColor(Color.parseColor("#FF510c"));
				imageView3.setSelected(true);
				// The two price options sort by videoPrice.price and differ only in DESC.
				url = "&sortKey=videoPrice.price&DESC=false";
				break;
			case R.id.desc_relayout:
				if (currentPosition == 3) {
					return;
				}
				recovery();
				currentPosition = 3;
				tvtext4.setTextColor(Color.parseColor("#FF510c"));
				image4.setSelected(true);
				url = "&sortKey=videoPrice.price&DESC=true";
				break;
		}
		interfaces.sortOnClickListener(url);
		dismiss();
	}

	/**
	 * Gives the option at currentPosition its plain colors and unselected icon. It does not change
	 * currentPosition.
	 */
	public void recovery() {
		switch (currentPosition) {
			case 0:
				tvtext1.setTextColor(Color.parseColor("#4a4a4a"));
				bgend1.setBackgroundColor(Color.parseColor("#EDEDED"));
				imageView1.setSelected(false);
				break;
			case 1:
				tvtext2.setTextColor(Color.parseColor("#4a4a4a"));
				bgend2.setBackgroundColor(Color.parseColor("#EDEDED"));
				imageView2.setSelected(false);
				break;
			case 2:
				tvtext3.setTextColor(Color.parseColor("#4a4a4a"));
				bgend3.setBackgroundColor(Color.parseColor("#EDEDED"));
				imageView3.setSelected(false);
				break;
			case 3:
				tvtext4.setTextColor(Color.parseColor("#4a4a4a"));
				image4.setSelected(false);
				break;
		}
	}

	public interface SortwindowInterface {

		void sortOnClickListener(String url);
	}
}
