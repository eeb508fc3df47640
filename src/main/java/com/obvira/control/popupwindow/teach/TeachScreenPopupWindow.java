/*
 * Shows a full-screen filter popup with three grids: method, type and price range. The constructor
 * starts three TeachRequest calls, and each success callback fills one grid with a new adapter. A
 * failed request leaves its grid empty and shows nothing. Confirm reads each adapter's chosen
 * item, builds two codes and a price query fragment, hands them to ScreenwindowInterface and
 * closes the popup.
 */
package com.obvira.control.popupwindow.teach;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.teach.TeachMethordAdapter;
import com.obvira.control.adapter.teach.TeachPriceRangeAdapter;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.teach.SubjectPriceRange;
import com.obvira.model.teach.SubjectPriceRangeList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.httpservice.TeachRequest;

public class TeachScreenPopupWindow extends PopupWindow implements View.OnClickListener {

	private LinearLayout touchlayout;

	private GridView typeGridView, methodGridview;

	private Context context;

	private TextView tvconfirm;

	/**
	 * Both use the same adapter class. Each stays null until its request succeeds.
	 */
	private TeachMethordAdapter typeAdapter, methodAdapter;

	private ScreenwindowInterface interfaces;

	private GridView priceRangeGridview;

	private TeachPriceRangeAdapter priceAdapter;

	public TeachScreenPopupWindow(Context context, ScreenwindowInterface interfaces) {
		super(context);
		this.context = context;
		this.interfaces = interfaces;
		// initView runs first so the grid fields exist before any response callback sets an
		// adapter on them.
		initView();
		initData();
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(false);
		this.setTouchable(true);
	}

	private void initData() {
		TeachRequest.requestSubjectMethods(new OnPushWithDataListener() {
			@Override
			public void onSuccess(String pathResult) {
				Category category = JsonUtils.fromJsonToEntity(pathResult, Category.class);
				methodAdapter = new TeachMethordAdapter(context, category.data);
				methodGridview.setAdapter(methodAdapter);
			}
			@Override
			public void onFail(String failResult) {}
		});

		TeachRequest.requestSubjectTYpe(new OnPushWithDataListener() {
			@Override
			public void onSuccess(String pathResult) {
				Category category = JsonUtils.fromJsonToEntity(pathResult, Category.class);
				Category.CategoryActivityData expertsdata = null;
				// Only the last entry with code "expert" is removed. For example, [a, expert, b]
				// becomes [a, b].
				for (Category.CategoryActivityData datas : category.data) {
					if (datas.code.equals("expert")) {
						expertsdata = datas;
					}
				}
				if (expertsdata != null) {
					category.data.remove(expertsdata);
				}
				typeAdapter = new TeachMethordAdapter(context, category.data);
				typeGridView.setAdapter(typeAdapter);
			}
			@Override
			public void onFail(String failResult) {}
		});
		TeachRequest.requestSubjectPriceRange(new OnPushWithDataListener() {
			@Override
			public void onSuccess(String pathResult) {
				SubjectPriceRangeList rangelist = JsonUtils.fromJsonToEntity(pathResult, SubjectPriceRangeList.class);
				priceAdapter = new TeachPriceRangeAdapter(context, rangelist.getData());
				priceRangeGridview.setAdapter(priceAdapter);
			}
			@Override
			public void onFail(String failResult) {}
		});
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popupwindow_teach_screen, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Giving touch_layout a click listener makes it consume taps. onClick ignores its id, so
		// taps inside it neither act nor reach the root's dismiss.
		touchlayout = (LinearLayout) view.findViewById(R.id.touch_layout);
		tvconfirm = (TextView) view.findViewById(R.id.btn_confirm);
		methodGridview = (GridView) view.findViewById(R.id.gridview_methrod);
		typeGridView = (GridView) view.findViewById(R.id.gridview_type);
		priceRangeGridview = (GridView) view.findViewById(R.id.gridview_priceRange);
		touchlayout.setOnClickListener(this);
		tvconfirm.setOnClickListener(this);
		this.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				confirm();
				break;
		}
	}

	private void confirm() {
		// Null checks are needed because confirm may run before a request has returned, or after
		// it failed.
		Category.CategoryActivityData categorydata = typeAdapter == null ? null : typeAdapter.getChooseItem();
		Category.CategoryActivityData methodata = methodAdapter == null ? null : methodAdapter.getChooseItem();
		SubjectPriceRange price = priceAdapter == null ? null : priceAdapter.getChooseItem();
		// Each value stays "" when its grid has no adapter or no chosen item.
		String code2 = "";
		String code3 = "";
		String pricerange = "";
		if (methodata != null) {
			code2 = methodata.code;
		}
		if (categorydata != null) {
			code3 = categorydata.code;
		}
		if (price != null) {
			// A bound of zero or less counts as absent. With min 0 and max 500 the result is
			// "&priceMax=500". With 100 and 0 it is "&priceMin=100". With 100 and 500 it is
			// "&priceMin=100&priceMax=500".
			if (price.getMin() <= 0) {
				// If a range is chosen but neither bound is set, no price fragment is added.
				if (price.getMax() <= 0) {
					pricerange = "";
				} else {
					pricerange = "&priceMax=" + price.getMax();
				}
			} else {
				if (price.getMax() <= 0) {
					pricerange = "&priceMin=" + price.getMin();
				} else {
					pricerange = "&priceMin=" + price.getMin() + "&priceMax=" + price.getMax();
				}
			}
		}
		interfaces.confirmOnClickListener(code2, code3, pricerange);
		dismiss();
	}

	/**
	 * code2 is the chosen method code and code3 the chosen type code. pricerange is either "" or a
	 * fragment that starts with "&".
	 */
	public interface ScreenwindowInterface {

		void confirmOnClickListener(String code2, String code3, String pricerange);
	}
}
