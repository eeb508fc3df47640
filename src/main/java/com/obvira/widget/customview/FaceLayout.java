/*
 * Hosts a face panel beside an EditText. Each page of faces from QQFaceConversionUtil becomes a
 * six-column grid, and the grids are shown in a ViewPager. Tapping a face appends it to the text
 * as a spannable image, while the delete face removes text before the cursor. Setup runs after the
 * layout's children are inflated: child views are looked up, grid pages and their adapters are
 * built in matching order, and then the pager receives those pages. The current page index, kept
 * in sync by the pager listener, picks which adapter answers an item click. The smile button hides
 * the keyboard and toggles the panel, and tapping the text field hides the panel.
 */
package com.obvira.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvira.R;
import com.obvira.control.adapter.ViewpagerBaseAdapter;
import com.obvira.tool.faces.DouDouFaceConversionUtil;
import com.obvira.tool.faces.FaceAdapter;
import com.obvira.tool.faces.FaceEntity;
import com.obvira.tool.faces.HeziFaceConversionUtil;
import com.obvira.tool.faces.QQFaceConversionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FaceLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ViewPagerInFace viewPager;
	/**
	 * Index of the page the pager shows; onItemClick uses it to pick the matching adapter.
	 */
	private int current = 0;
	private List<List<FaceEntity>> qqDatas;
	private ArrayList<View> qqPageViews;
	/**
	 * Kept in the same order as qqPageViews, so index i of both lists belongs to page i.
	 */
	private List<FaceAdapter> qqAdapters;
	private OnCorpusSelectedListener mListener;
	private Context context;
	private EditText eidtext;
	private LinearLayout relativelayout;
	private ImageView ivsend;
	private ImageView ivsmile;
	/**
	 * initPager builds the face pages only while this is 1.
	 */
	private int faceTypeIndex = 1;
	private boolean showQQFace = true;

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	public FaceLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (showQQFace) {
			faceTypeIndex = 1;
		}
		// init must run here, after inflation, because initView looks up child views by id and
		// would find none before the children exist.
		init();
	}

	private void init() {
		initView();
		initPager();
		initData();
	}

	private void initView() {
		viewPager = (ViewPagerInFace) findViewById(R.id.editcomment_face_viewPager);
		eidtext = (EditText) findViewById(R.id.editcomment_edittext);
		ivsend = (ImageView) findViewById(R.id.editcomment_send);
		ivsmile = (ImageView) findViewById(R.id.editcomment_smile);
		relativelayout = (LinearLayout) findViewById(R.id.editcomment_face_relativeLayout);
		ivsmile.setOnClickListener(this);
		ivsend.setOnClickListener(this);
		eidtext.setOnClickListener(this);
	}

	private void initPager() {

		// Pages are built only when none exist yet, so a repeated call does not add duplicate
		// grids.
		if (faceTypeIndex == 1 && ((qqPageViews == null) || (qqPageViews.size() == 0))) {
			if (qqDatas == null || qqDatas.size() == 0) {
				// The shared page list is reused as it is; each inner list becomes one grid page.
				qqDatas = QQFaceConversionUtil.getInstace().facePageList;
			}
			qqPageViews = new ArrayList<View>();
			qqAdapters = new ArrayList<FaceAdapter>();
			fillPageViews(qqDatas, qqPageViews, qqAdapters);
		}
	}

	private void initData() {
		// If initPager built nothing, qqPageViews is null and the pager is left without an
		// adapter.
		fillPageViews(qqPageViews);
	}

	private void fillPageViews(List<List<FaceEntity>> datas, ArrayList<View> pageViews, List<FaceAdapter> adapters) {
		// Returns without building anything if any list is missing, so callers must allocate
		// pageViews and adapters first.
		if ((pageViews == null) || (datas == null) || (adapters == null)) {
			return;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < datas.size(); i++) {
			GridView view = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(context, datas.get(i));
			view.setAdapter(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(6);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER);
			// The adapter and its grid are added at the same index, so the current page can be
			// mapped back to its adapter.
			adapters.add(adapter);
			pageViews.add(view);
		}

	}

	private void fillPageViews(List<View> pageViews) {
		if (pageViews == null) {
			return;
		}
		viewPager.setAdapter(new ViewpagerBaseAdapter(pageViews));
		// current is reset along with the pager so both start at page 0.
		viewPager.setCurrentItem(0);
		current = 0;

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				current = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/***
	 * 输出表情到输入框
	 * 
	 * @param faceEntity
	 */
	private void changeContent(FaceEntity faceEntity) {
		// The delete face removes a whole face code when the text from the last [ up to the cursor
		// is a code known to any of the three converters; otherwise it removes one character. For
		// "hi[abc]" with the cursor at 7, if "[abc]" is a known code, start is 2 and characters 2
		// to 7 are deleted.
		if (faceEntity.faceId == R.drawable.focu_face_item_delete_check) {
			int selection = eidtext.getSelectionStart();
			String text = eidtext.getText().toString();
			// At cursor position 0 there is nothing before the cursor, so nothing is deleted.
			if (selection > 0) {
				String text2 = text.substring(0, selection);

				boolean flag = true;// 用于做特殊判断

				//搜索 [ 的位置
				int start = text2.lastIndexOf("[");
				if (start != -1 && start < selection) {// 判断是否有[ 是否在光标之前
					// s runs from the [ up to the cursor, so a code matches only when the cursor
					// sits directly after its end.
					String s = text.substring(start, selection);
					boolean doudou = DouDouFaceConversionUtil.getInstace().isExists(s);
					boolean hezi = HeziFaceConversionUtil.getInstace().isExists(s);
					boolean qq = QQFaceConversionUtil.getInstace().isExists(s);

					if (doudou || hezi || qq) {
						flag = false;
						eidtext.getText().delete(start, selection);
					}
				}

				if (flag) {
					eidtext.getText().delete(selection - 1, selection);

				}

			}
		} else {

			// A face with no description is ignored, and the listener is not called for it.
			if (TextUtils.isEmpty(faceEntity.faceDescribe)) {
				return;
			}

			// The listener is told of the face before the face is added to the text.
			if (mListener != null) {
				mListener.onCorpusSelected(faceEntity);
			}

			SpannableString spannableString = HeziFaceConversionUtil.getInstace().addFace(getContext(), faceEntity.faceId, faceEntity.faceDescribe);
			// append adds the span at the end of the text, not at the cursor position.
			eidtext.append(spannableString);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.editcomment_edittext:
				if (relativelayout.getVisibility() == View.VISIBLE) {
					relativelayout.setVisibility(View.GONE);
				}
				break;

			case R.id.editcomment_smile:
				// The soft keyboard is hidden first, and then the panel switches between shown and
				// gone.
				InputMethodManager();
				if (relativelayout.getVisibility() == View.GONE) {

					relativelayout.setVisibility(View.VISIBLE);

				} else {
					relativelayout.setVisibility(View.GONE);
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is looked up in the adapter of the current page, which relies on qqAdapters and
		// the pager pages sharing order.
		FaceEntity faceEntity = (FaceEntity) qqAdapters.get(current).getItem(position);
		if (faceEntity != null) {
			changeContent(faceEntity);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void InputMethodManager() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit text's window token, so it hides the keyboard for the window that holds
		// this layout.
		imm.hideSoftInputFromWindow(eidtext.getWindowToken(), 0);
	}

	/**
	 * 延时切换软键盘
	 */
	private void loadWindow() {
		Timer timer = new Timer();
		// After a 100 ms delay on a Timer thread, toggles the soft keyboard, passing
		// HIDE_NOT_ALWAYS as the hide flag.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	/**
	 * Callback for face picks; onCorpusSelected receives each face that has a description, before
	 * it is inserted.
	 */
	public interface OnCorpusSelectedListener {


		void onCorpusSelected(FaceEntity emoji);

		void onCorpusDeleted();
	}

}
