/*
 * Builds the music home tab: a paged video-category grid and an elite-video grid, each with a dot
 * indicator, plus a star-anchor carousel and a latest-upload list, all inside one pull-to-refresh
 * scroll view. onActivityCreated calls initView, which wires views, adapters and click handlers,
 * and then initData, which issues four MusicRequest calls. Each request follows one pattern. On
 * success the JSON is parsed into its model, handed to the adapter and stored in CacheUtils under
 * the request URL. On failure the text cached under that URL, if non-empty, is parsed instead, so
 * the last good answer is still shown. A pull-down reruns initData.
 */
package com.obvira.control.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.music.MoreMusicActivity;
import com.obvira.control.activity.music.MoreStarAnchorActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.adapter.SearchVedioAdapter;
import com.obvira.control.adapter.music.GridViewPagerAdapter;
import com.obvira.control.adapter.music.StarAnchorAdapter;
import com.obvira.control.adapter.music.VideoClassificationAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.music.EliteVideo;
import com.obvira.model.music.MusicList;
import com.obvira.model.music.StarAnchor;
import com.obvira.model.music.VideoCategory;
import com.obvira.tool.utils.CacheUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.InnerViewPager;
import com.obvira.widget.httpservice.MusicRequest;
import com.obvira.widget.transformer.AlphaPageTransformer;
import com.obvira.widget.transformer.ScaleInTransformer;
import com.tendcloud.tenddata.TCAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import me.relex.circleindicator.CircleIndicator;

/**
 * @desc: 音乐播放列表页面
 */
public class MusicFragment extends Fragment{

	private Context context;
	private ListView lv_list_recent_updata, lv_list_bangdaiproduce;
	private SearchVedioAdapter newsAdapter;
	private ScrollView scrollview;

	/**分类轮播，明星主播*/
	private InnerViewPager vp_music_vedio_classfication, starAnchorViewPager, vp_music_detail_famous_vedio;
	/**
	 * Adapter for the category pager; its data-set observer drives typeIndicator.
	 */
	private VideoClassificationAdapter adapter;
	private GridViewPagerAdapter famousSchoolAdapter;
	private StarAnchorAdapter starAdapter;

	/**circle ViewPager indicator**/
	private CircleIndicator typeIndicator, famousSchoolIndicator;

	private PtrClassicFrameLayout mPtrFrame;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.music_header_top, container, false);
	}


	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		// Context is taken here, inside initView, so it is set before initData's callbacks use it
		// for caching and layout.
		context = getActivity();
		View view = getView();
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		lv_list_recent_updata = (ListView) view.findViewById(R.id.lv_list_one);
		//remove the divider
		lv_list_recent_updata.setDivider(null);
		lv_list_bangdaiproduce = (ListView) view.findViewById(R.id.lv_list_bangdaiproduce);
		lv_list_bangdaiproduce.setDivider(null);
		starAnchorViewPager = (InnerViewPager) view.findViewById(R.id.staranchor_viewpager);
		vp_music_vedio_classfication = (InnerViewPager) view.findViewById(R.id.vp_music_detail);
		vp_music_detail_famous_vedio= (InnerViewPager) view.findViewById(R.id.vp_music_detail_mingxiao);
		typeIndicator = (CircleIndicator)view.findViewById(R.id.type_indicator);
        famousSchoolIndicator = (CircleIndicator)view.findViewById(R.id.music_famousSchool_indicator);

		starAdapter = new StarAnchorAdapter(context);
		newsAdapter = new SearchVedioAdapter(context);
		starAnchorViewPager.setAdapter(starAdapter);
		lv_list_recent_updata.setAdapter(newsAdapter);

		adapter = new VideoClassificationAdapter(context);
		famousSchoolAdapter = new GridViewPagerAdapter(context);
		vp_music_vedio_classfication.setAdapter(adapter);
		vp_music_detail_famous_vedio.setAdapter(famousSchoolAdapter);
        famousSchoolIndicator.setViewPager(vp_music_detail_famous_vedio);
		typeIndicator.setViewPager(vp_music_vedio_classfication);
		//register the circle indicator data observer monitor
		adapter.registerDataSetObserver(typeIndicator.getDataSetObserver());
        // As with the category pager, the elite-video indicator redraws its dots when
        // famousSchoolAdapter's data set changes.
        famousSchoolAdapter.registerDataSetObserver(famousSchoolIndicator.getDataSetObserver());

		//list监听
		lv_list_recent_updata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
				Intent intent = new Intent(context, MusicDetailActivity.class);
				// Reads the item from newsAdapter rather than from a list held by the fragment;
				// its eid is passed as MVideoID to MusicDetailActivity.
				intent.putExtra("MVideoID",newsAdapter.getItem(positon).getEid());
				context.startActivity(intent);
			}
		});

		TextView tv_produce = (TextView) view.findViewById(R.id.tv_produce);
		TextView tv_update = (TextView)view.findViewById(R.id.tv_update);
		TextView tv_staranchor = (TextView)view.findViewById(R.id.tv_staranchor);

		//查看明星主播更多
		tv_staranchor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//行为统计
				TCAgent.onEvent(context, "热门栏目行为统计", "明星主播查看更多");
				Intent intent = new Intent(context,MoreStarAnchorActivity.class);
				intent.putExtra("title", "明星主播");
				context.startActivity(intent);
			}
		});
		// 	查看Vbang选出更多
		tv_produce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreMusicActivity.class);
				// The path extra selects which list MoreMusicActivity loads; this button sends
				// UPDATAPRODUCE and the upload button sends UPDATAUPLOAD.
				intent.putExtra("path", HttpContants.UPDATAPRODUCE);
				context.startActivity(intent);
			}
		});
		//查看更多上传
		tv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//行为统计
				TCAgent.onEvent(context, "热门栏目行为统计", "最新上传查看更多");
				Intent intent = new Intent(context, MoreMusicActivity.class);
				intent.putExtra("path", HttpContants.UPDATAUPLOAD);
				intent.putExtra("title","更多上传");
				context.startActivity(intent);
			}
		});
		//初始化下拉刷新控件
		mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_web_view_frame);
		//设置最后刷新的相关联关系
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		//设置下拉阻力
		mPtrFrame.setResistance(1.7f);
		//设置刷新的时候的部分高度
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		//设置自动归回的时间
		mPtrFrame.setDurationToClose(200);
		// After refreshComplete the header takes 1000 ms to close, much longer than the 200 ms
		// used to settle back after release.
		mPtrFrame.setDurationToCloseHeader(1000);
		//松手后才刷新
		mPtrFrame.setPullToRefresh(false);
		//当x方向移动大于y方向的时候禁止执行下拉刷新操作
		mPtrFrame.disableWhenHorizontalMove(true);
		//设置刷新时保持header
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		//初始化PtrHandler分层
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Tests scrollview rather than the content view passed in, so a pull only counts
				// when the scroll view is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh reissues all four requests; only getClassification's callbacks close
				// the header.
				initData();
			}
		});

        //滚动到初始位置
		scrollview.smoothScrollTo(0, 20);
	}

	private void initData() {
		// Each getter only starts an asynchronous request, but they are called in sequence inside
		// one try, so a synchronous exception from one skips every getter after it.
		try {
			getClassification();
			getFamousSchool();
			getStarAnchor();
			getLatestUploadList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频分类
	 */
	private void getClassification() throws Exception {
		// The URL is both the request address and the cache key, so the success callback writes
		// and the failure callback reads the same cache entry.
		final String url = StringUtils.GetRequestUrl(HttpContants.VEDIOCALSSIFICATION);
		MusicRequest.requestMusicPager(url, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				VideoCategory vedioClassification = JsonUtils.fromJsonToEntity(result, VideoCategory.class);
				adapter.setList(vedioClassification.getData());
				CacheUtils.setCache(url, result, context);
				// The classification answer, or its failure, closes the refresh header.
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onFail(String failResult) {
				// refreshComplete comes before the cache read, so the header still closes if
				// parsing the cached text throws.
				mPtrFrame.refreshComplete();
				String chache_VedioClassification = CacheUtils.getCache(url, context);
				// An empty or missing cache entry leaves the adapter's current list unchanged.
				if(!TextUtils.isEmpty(chache_VedioClassification)) {
					VideoCategory vedioClassification = JsonUtils.fromJsonToEntity(chache_VedioClassification,
							VideoCategory.class);
					adapter.setList(vedioClassification.getData());
				}
			}
		});
	}

	/**
	 * 获取明校
	 */
	private void getFamousSchool() throws Exception {
		final String url = StringUtils.GetRequestUrl(HttpContants.MIMXIAOSPFL);
		MusicRequest.requestMusicPager(url, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				EliteVideo data = JsonUtils.fromJsonToEntity(result, EliteVideo.class);
				// Unlike the category callbacks, this success path leaves the refresh header open.
				famousSchoolAdapter.setList(data.data);
				CacheUtils.setCache(url, result, context);
			}

			@Override
			public void onFail(String failResult) {
				String result = CacheUtils.getCache(url, context);
				if(!TextUtils.isEmpty(result)) {
					EliteVideo data = JsonUtils.fromJsonToEntity(result,
							EliteVideo.class);
					famousSchoolAdapter.setList(data.data);
				}
			}
		});
	}

	/**
	 * 明星主播
	 *
	 * @throws Exception
	 */
	private void getStarAnchor() throws Exception {
		final String url = StringUtils.GetRequestUrl(HttpContants.STARANCHORURL);
		MusicRequest.requestMusicPager(url, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				// The success and failure paths share parsing and pager setup through
				// parseStarAnchor.
				parseStarAnchor(result);
				CacheUtils.setCache(url, result, context);
			}

			@Override
			public void onFail(String failResult) {
				String result = CacheUtils.getCache(url, context);
				if(!TextUtils.isEmpty(result)) {
					parseStarAnchor(result);
				}
			}
		});
	}

	/**
	 * 解析明星主播数据
	 */
	private void parseStarAnchor(String result) {
		StarAnchor starAnchor = JsonUtils.fromJsonToEntity(result, StarAnchor.class);
		// A null data list leaves the pager untouched, including its layout and margins.
		if (starAnchor.getData() != null) {
			// Pages are 6 dp apart, converted to pixels, and up to three pages on each side of the
			// current one are kept alive.
			starAnchorViewPager.setPageMargin(DensityUtils.dp2px(context, 6));
			starAnchorViewPager.setOffscreenPageLimit(3);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) starAnchorViewPager.getLayoutParams();
            // Each side margin is a fifth of the screen width: on a 1080 px wide screen both
            // margins are 216 px, leaving 648 px for the pager. The cast requires the pager's
            // parent to be a FrameLayout.
            params.leftMargin = params.rightMargin = ScreenUtils.getScreenWidth(context)/5;
			starAnchorViewPager.setLayoutParams(params);
            //设置VP动画切换
            starAnchorViewPager.setPageTransformer(true, new AlphaPageTransformer(new ScaleInTransformer()));
			starAdapter.setList(starAnchor.getData());
			//设置中间页面
            if (starAnchor.getData().size() >= 2) {
            	// With two or more anchors the pager opens on the second one; with a single anchor
            	// it stays at index 0.
            	starAnchorViewPager.setCurrentItem(1);
            }
		}
	}

	/**
	 *  最新上传
	 *
	 * @throws Exception
	 */
	private void getLatestUploadList() throws Exception {
		final String url = StringUtils.GetRequestUrl(HttpContants.ZUIXINSHANGC);
		MusicRequest.requestMusicPager(url, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String result) {
				MusicList zuiXinShangChuan = JsonUtils.fromJsonToEntity(result, MusicList.class);
				// setDataList replaces the rows, and the click handler later reads the tapped item
				// from this same adapter data.
				newsAdapter.setDataList(zuiXinShangChuan.getData());
				CacheUtils.setCache(url, result, context);
			}

			@Override
			public void onFail(String failResult) {
				// Falls back to the last cached upload list; with no cache the list keeps whatever
				// it showed before.
				String result = CacheUtils.getCache(url, context);
				if(!TextUtils.isEmpty(result)) {
					MusicList zuiXinShangChuan = JsonUtils.fromJsonToEntity(result, MusicList.class);
					newsAdapter.setDataList(zuiXinShangChuan.getData());
				}
			}
		});
	}



	/**
	 * 是否支持下拉刷新
	 * @return 是否
	 */
	public boolean checkCanDoRefresh() {
		// True only when the scroll view has no vertical scroll; unlike the activities tab it does
		// not check getTop. Once the initial smoothScrollTo(0, 20) has finished, this returns
		// false.
		return scrollview.getScrollY() == 0;
	}
}
