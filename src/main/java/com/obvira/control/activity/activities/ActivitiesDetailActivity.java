/*
 * Shows the detail screen for one item, whose id arrives as the "eid" intent extra. onCreate
 * registers on EventBus, shows a loading dialog, binds the views and fires the detail request. The
 * ActivitiesDetail event that comes back is handled in onEventMainThread, which fills in the
 * header image, the share and collect state, and a two-tab pager. The collapsing app bar swaps
 * between two icon sets and the status bar style. Order and consult clicks check the stored login
 * and profile flags before opening the next screen. Collect updates the icons at once and rolls
 * them back if the server call fails.
 */
package com.obvira.control.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.answer.EditQuestionActivity;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.apply.ApplyCollegeDetailViewPagerAdapter;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.activities.ActivitiesDetailQuestionFragment;
import com.obvira.control.fragment.activities.ActivitiesDetailRelevantFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.control.listener.AppBarStateChangeListener;
import com.obvira.model.activities.ActivitiesDetail;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Origin;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StatusBarUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.HttpService;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;
import com.obvira.widget.customview.SViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ActivitiesDetailActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * The *_hastop icons are shown while the app bar is expanded, and the plain icons while it is
	 * collapsed.
	 */
	private ImageView back_hastop, back, collect_hastop, collect, share_hastop,
			share, topImage;
	private FrameLayout back_layout, collect_layout, share_layout;
	private TextView orderText, consultText;
	private AppBarLayout appbarlayout;
	private Toolbar toolbar;
	private SViewPager viewPager;
	private Context context;
	/**
	 * eid comes from the intent. programId is set only once the detail response has been handled,
	 * and it is used to build the collect URL.
	 */
	private String eid, programId;
	private String organizer_id;
	private CollapsingToolbarLayout collapsingToolbarLayout;

	private LoadingDialog loadingDialog;

	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Holds the tab pages in the order their titles are given to the pager adapter.
	 */
	private ArrayList<LazyFragment> fragementList = new ArrayList<LazyFragment>();

	/**
	 * entity and origin stay null until updateView runs. The share click skips while entity is
	 * null, and origin is passed as the "Origin" extra to the order and consult screens.
	 */
	private ShareConfigureEntity entity;
	private Origin origin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with unregister in onDestroy, so no events reach a destroyed
		// activity.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_activity_detail);

		context = ActivitiesDetailActivity.this;
		this.loadingDialog = new LoadingDialog(context);

		// The dialog stays up until onEventMainThread receives the detail result.
		this.loadingDialog.show();

		// initView must run before initData, because initData calls isCollection, which touches
		// the collect views.
		initView();
		initData();
		initListener();
	}

	private void initView() {

		this.orderText = (TextView) findViewById(R.id.ordered);
		this.consultText = (TextView) findViewById(R.id.consult);

		this.back_layout = (FrameLayout) findViewById(R.id.back_layout);
		this.collect_layout = (FrameLayout) findViewById(R.id.collect_layout);
		this.share_layout = (FrameLayout) findViewById(R.id.share_layout);

		this.topImage = (ImageView) findViewById(R.id.backdrop);

		this.back_hastop = (ImageView) findViewById(R.id.back_hastop);
		this.back = (ImageView) findViewById(R.id.back);
		this.collect_hastop = (ImageView) findViewById(R.id.collect_hastop);
		this.collect = (ImageView) findViewById(R.id.collect);
		this.share_hastop = (ImageView) findViewById(R.id.share_hastop);
		this.share = (ImageView) findViewById(R.id.share);

		this.appbarlayout = (AppBarLayout) findViewById(R.id.appbar);
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.viewPager = (SViewPager) findViewById(R.id.viewpager);
		this.viewPager.setCanScroll(true);

		this.collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		this.collapsingToolbarLayout.setTitle("");

		this.indicator = (FixedIndicatorView) findViewById(R.id.appbar_indicator);

		// Pager swiping is allowed only when the bar is fully expanded or fully collapsed. Every
		// other state disables it.
		appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {

				if (state == State.EXPANDED) {
					viewPager.setCanScroll(true);

					back_hastop.setVisibility(View.VISIBLE);
					back.setVisibility(View.GONE);

					collect_hastop.setVisibility(View.VISIBLE);
					collect.setVisibility(View.GONE);

					share_hastop.setVisibility(View.VISIBLE);
					share.setVisibility(View.GONE);
					StatusBarUtils.darkStatusBar(getWindow(), false);

				} else if (state == State.COLLAPSED) {
					viewPager.setCanScroll(true);

					back_hastop.setVisibility(View.GONE);
					back.setVisibility(View.VISIBLE);

					collect_hastop.setVisibility(View.GONE);
					collect.setVisibility(View.VISIBLE);

					share_hastop.setVisibility(View.GONE);
					share.setVisibility(View.VISIBLE);

					StatusBarUtils.darkStatusBar(getWindow(), true);
				} else {
					// This branch covers any state other than EXPANDED or COLLAPSED, such as
					// mid-scroll.
					StatusBarUtils.darkStatusBar(getWindow(), true);

					viewPager.setCanScroll(false);
				}
			}
		});

		// Sizes the header image to the full screen width at a 2:1 ratio. For example, a 1080 px
		// wide screen gives a 540 px high image.
		FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) topImage
				.getLayoutParams();
		params1.width = ScreenUtils.getScreenWidth(ActivitiesDetailActivity.this);
		params1.height = params1.width / 2;
		this.topImage.setLayoutParams(params1);

		setSupportActionBar(toolbar);

	}

	private void initData() {
		// Sets the uncollected icons and seeds collect_layout's tag with true. A collect click
		// before the data arrives then still finds a Boolean to read.
		isCollection(false);

		this.eid = getIntent().getStringExtra("eid");
		// The response is handled in onEventMainThread, which receives ActivitiesDetail events.
		HttpService.requestActivitiesDetails(this.eid);

	}

	private void initListener() {

		this.orderText.setOnClickListener(this);
		this.consultText.setOnClickListener(this);
		this.back_layout.setOnClickListener(this);
		this.collect_layout.setOnClickListener(this);
		this.share_layout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * With greenrobot EventBus, the onEventMainThread name makes delivery happen on the UI thread,
	 * so views can be updated directly.
	 */
	public void onEventMainThread(ActivitiesDetail param) {
		this.loadingDialog.dismiss();
		updateView(param);
	}

	private void updateView(ActivitiesDetail param) {

		// data and data.interactInfo are dereferenced without checks, so the response must carry
		// both.
		ActivitiesDetail.ActivitiesDetailData data = param.data;

		entity = new ShareConfigureEntity();
		// The share thumbnail uses the 100x100 image URL form, while the header below uses the
		// 375x187 form.
		entity.setImageUrl(StringUtils.Get100x100ImageUrl(data.imageUrl));
		entity.setText(data.title);
		entity.setTitle(data.title);
		entity.setTargetUrl(StringUtils.GetShareUrl("activity.html", data.eid));

		entity.setEid(data.eid);
		// "program" is the type used for both the share entity and the Origin sent to the order
		// and consult screens.
		entity.seteType("program");

		this.origin = new Origin();
		this.origin.setEtype("program");
		this.origin.setOid(data.eid);
		this.origin.setTitle(data.title);

		programId = data.eid;

		// The server's collected flag sets both the icons and the tag that the next collect click
		// will request.
		boolean iscollected = data.interactInfo.isCollected();
		isCollection(iscollected);

		String topImageUrl = StringUtils
				.Get375x187ImageUrl2(data.imageUrl);

		BitmapUtils bitmapUtils = new BitmapUtils(ActivitiesDetailActivity.this);
		bitmapUtils.display(this.topImage, topImageUrl);

		// Tabs are built only after the data arrives, so the pager is empty while the loading
		// dialog shows.
		updateFragment(param.data);
	}

	private void updateFragment(ActivitiesDetail.ActivitiesDetailData data) {
		int selectColor = Color.parseColor("#4a4a4a");
		int unSelectColor = Color.parseColor("#929292");

		// Draws an orange 2 dp underline under the selected tab's text. The tab text changes
		// between the two grey shades as pages change.
		indicator
				.setScrollBar(new TextWidthColorBar(context, indicator,
						Color.parseColor("#FF510c"), DensityUtils.dp2px(
								context, 2.0F)));
		indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColor(selectColor, unSelectColor));

		// A limit of 2 keeps both tab pages alive, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(2);

		ActivitiesDetailRelevantFragment fragment1 = new ActivitiesDetailRelevantFragment();
		ActivitiesDetailQuestionFragment fragment2 = new ActivitiesDetailQuestionFragment();

		// The first tab gets the whole detail data. The second gets the intent's eid, not
		// data.eid.
		if (data != null) {
			fragment1.setData(data);
			fragment2.setEid(this.eid);
		}

		fragementList.add(fragment1);
		fragementList.add(fragment2);

		// The tab titles "详情" and "咨询" match fragment1 and fragment2 in list order.
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager
				.setAdapter(new ApplyCollegeDetailViewPagerAdapter(
						getSupportFragmentManager(), fragementList, context, "详情", "咨询"));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ordered:

			// This is a three-way gate. Without login it opens the login screen; logged in without
			// a profile it opens the form; otherwise it opens the order screen with origin.
			boolean isLogin = SharePreferencesUtils.getBoolean(context,
					"loginStatus", false);

			if (!isLogin) {
				Intent intent = new Intent(context,
						BlendLoginActivity.class);
				startActivity(intent);
			} else {

				boolean haveProfile = SharePreferencesUtils.getBoolean(
						context, "haveProfile", false);

				if (!haveProfile) {
					Intent intent = new Intent(context, FormActivity.class);
					intent.putExtra("title", "完善资料");
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							ActivitiesDetailOrderActivity.class);
					intent.putExtra("Origin", origin);
					startActivity(intent);
				}
			}

			break;
		case R.id.consult:

			// Uses the same login and profile gate as ordering, but the last step opens the
			// question editor.
			boolean isLogins = SharePreferencesUtils.getBoolean(context,
					"loginStatus", false);

			if (!isLogins) {
				Intent intent = new Intent(context,
						BlendLoginActivity.class);
				startActivity(intent);
			} else {
				boolean haveProfile = SharePreferencesUtils.getBoolean(
						context, "haveProfile", false);

				if (!haveProfile) {
					Intent intent = new Intent(context, FormActivity.class);
					intent.putExtra("title", "完善资料");
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, EditQuestionActivity.class);
					intent.putExtra("Origin", origin);
					startActivity(intent);
				}
			}

			break;
		case R.id.back_layout:

			finish();
			break;
		case R.id.collect_layout:

			boolean isLogin_collect = SharePreferencesUtils.getBoolean(context,
					"loginStatus", false);

			if (!isLogin_collect) {
				Intent intent = new Intent(context,
						BlendLoginActivity.class);
				startActivity(intent);
			} else {

				// The tag holds the state this click requests, and it is appended to the URL. For
				// example, tag true with programId p gives
				// ".../api/programs/p/users/collector/true".
				boolean iscollect = (Boolean) collect_layout.getTag();
				String url = StringUtils.GetRequestUrl(
						"/api/programs/" + programId
								+ "/users/collector/" + iscollect);
				updateCollection(context, url, iscollect);

			}

			break;

		case R.id.share_layout:
			// Share does nothing until the detail response has built entity.
			if (entity == null) {
				break;
			}
			Intent intent = new Intent(context, PrepareShareActivity.class);
			intent.putExtra("ShareConfigureEntity", entity);
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	/**
	 * Both icon variants are updated, so the right icon shows in either app bar state.
	 */
	public void isCollection(boolean isCollection) {
		if (isCollection) {
			this.collect.setBackgroundResource(R.drawable.ac_collect2_hl);
			this.collect_hastop.setBackgroundResource(R.drawable.ac_collect1_hl);

		} else {
			this.collect.setBackgroundResource(R.drawable.ac_collect2);
			this.collect_hastop.setBackgroundResource(R.drawable.ac_collect1);
		}

		// The tag holds the state the next click on the collect button requests
		this.collect_layout.setTag(!isCollection);
	}

	/**
	 * Applies the requested state to the icons before the request. A non-200 code or a failure
	 * calls isCollection(!iscollection), which restores the earlier icons and tag, and shows an
	 * error toast.
	 */
	public void updateCollection(final Context context, String url,
			final boolean iscollection) {

		isCollection(iscollection);

		HttpRequest.requestCollection(url, new OnPushWithDataListener() {

			@Override
			public void onSuccess(String result) {

				BaseModel model = (BaseModel) JsonUtils.fromJsonToEntity(
						result, BaseModel.class);

				// Only code 200 keeps the optimistic state. Any other code rolls it back.
				switch (model.getCode()) {
				case 200:

					break;
				default:
					isCollection(!iscollection);
					ToastUtils.show(context, "网络出现错误！", Toast.LENGTH_SHORT);
					break;
				}
			}

			@Override
			public void onFail(String failResult) {
				isCollection(!iscollection);
				ToastUtils.show(context, "网络出现错误！", Toast.LENGTH_SHORT);
			}

		});
	}

}
