/*
 * Shows one course's details, fetched by the id passed in the launching intent, and plays its
 * video in a player whose box keeps a 720:405 ratio and can switch to fullscreen. onCreate
 * registers with EventBus and shows a loading dialog, then builds the views, starts loading data
 * and sets up the player. updateData sends two independent requests: one whose response fills the
 * page and picks the tab adapter and play mode, and one for price data that the time-choosing
 * dialog reads later. Chapter taps arrive as EventBus events that switch the video. The current
 * chapter id, name and position are shared fields that upLoadPlayRecords sends to the server, and
 * mSeekPosition carries the playback position across pause, restart and saved state.
 */
package com.obvira.control.activity.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.teach.SubjectDetaiRemindAdapter;
import com.obvira.control.adapter.teach.SubjectDetailWebAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.dialog.teach.SubjectChooseTimeDialog;
import com.obvira.control.fragment.teach.SubjectDetailListFragment;
import com.obvira.control.fragment.teach.SubjectDetailWebFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.StringModel;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.model.teach.PlayRecords;
import com.obvira.model.teach.SubjectDetail;
import com.obvira.model.teach.SubjectDetailPrice;
import com.obvira.tool.utils.AESUtil;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.dragtop.DragTopLayout;
import com.obvira.widget.eventbus.RecordSujectChapterParams;
import com.obvira.widget.eventbus.SubjectUpdate;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.TeachRequest;
import com.obvira.widget.videoview.UniversalMediaController;
import com.obvira.widget.videoview.UniversalVideoView;
import com.obvira.widget.videoview.VideoViewCallback;
import com.obvira.widget.viewpagerIndictor.view.indicator.Indicator;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 课程详情界面
 */
public class SubjectDetailActivity extends AppCompatActivity implements VideoViewCallback ,View.OnClickListener{

    private static final String TAG = "SubjectDetailActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    private View mVideoLayout;

    /**
     * Video box height in pixels, computed once from the laid-out width and reused when leaving
     * fullscreen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    private ViewPager viewPager;
    private Indicator indicator;
    private LinearLayout mOtherLayout;
    private SubjectDetail detail;
    private TextView tvtitle;
    private String eid;
    private TextView suggest;
    private SubjectDetailPrice subjectDetailprice;
    private TextView price,subjet_type;
    private LinearLayout choose_time_layout;//选择观看形式
    private RelativeLayout timelayout;
    private TextView subject_type;
    private RelativeLayout join_subjectlayout;
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private SubjectChooseTimeDialog dialog;
    private DragTopLayout dragtop_layout;
    private Context context;
    private LinearLayout topviewlayout,allLayout;
    /**
     * Playback position in milliseconds, saved in onPause or before the time dialog opens;
     * onRestart seeks to it and onDestroy uploads it.
     */
    private int mSeekPosition;
    private TextView suggest2;
    private LinearLayout suggest1Layout,suggest2Layout;
    private TextView reminddate;
    private LoadingDialog loadingDialog;
    private LinearLayout bottom_layout;
    private IndicatorViewPager indicatorViewPager;
    private TextView howtoclass,signup;
    private FrameLayout videoLayout;
    private RelativeLayout recordlayout;
    private TextView first_record,second_record;
    private Button button_record;
    /**
     * Chapter being played or last studied; upLoadPlayRecords reads these, and the study button
     * passes chapterId to the list fragment.
     */
    private String chapterId,chapterName;
    private boolean isfinished;
    /**
     * Position to resume at, in milliseconds; requestVideoUrl seeks to it once and then resets it
     * to 0.
     */
    private int time;
    /**
     * Only created for paid recorded courses in updateData; stays null for live and free courses.
     */
    private SubjectDetailListFragment listFragment;
    private ImageView background_image;
    /**
     * Share data built once details are parsed; it is null until then and is handed to both the
     * media controller and the share screen.
     */
    private ShareConfigureEntity musicShareEntity;
    private TextView joinsubject;
    /**
     * Stays false until the first chapter event, so upLoadPlayRecords sends nothing before a
     * chapter has been chosen on this screen.
     */
    private boolean isUpdate = false;
    private boolean showUpdate = false;
    private ImageButton backImageButton,shareImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_subject_detail);
        loadingDialog = new LoadingDialog(this);
        // Both outcomes of the detail request dismiss this dialog; the price request never touches
        // it.
        loadingDialog.show();
        // context must be assigned before initView, which uses it to size the tab scroll bar.
        context = this;
        // initView must run first because it creates the indicator pager that the detail response
        // sets adapters on.
        initView();
        initData();
        initVideo();
        initListener();
    }
    /**
     * 初始化视频播放器
     */
    private void initVideo() {
        mOtherLayout = (LinearLayout) findViewById(R.id.other_layout);
        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize();
    }

    private void initListener() {
        // Routes scale changes, play events and completion from the player back to this activity.
        mVideoView.setVideoViewCallback(this);
    }

    private void initView() {
        allLayout= (LinearLayout) findViewById(R.id.subjectdetail_layout);
        backImageButton = (ImageButton) findViewById(R.id.back_btn2);
        shareImageButton = (ImageButton) findViewById(R.id.share_button2);
        backImageButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);

        tvtitle = (TextView) findViewById(R.id.subject_title);
        suggest = (TextView) findViewById(R.id.subject_suggest);
        suggest2 = (TextView) findViewById(R.id.subject_suggest2);
        suggest1Layout = (LinearLayout) findViewById(R.id.seession_layout);
        suggest2Layout = (LinearLayout) findViewById(R.id.seession2_layout);
        reminddate = (TextView) findViewById(R.id.remind_date_text);
        subjet_type = (TextView) findViewById(R.id.watcher_type);
        price = (TextView) findViewById(R.id.subject_price);
        subject_type = (TextView) findViewById(R.id.subject_type);
        dragtop_layout = (DragTopLayout) findViewById(R.id.dragtop_layout);
        timelayout = (RelativeLayout) findViewById(R.id.choose_time);
        choose_time_layout = (LinearLayout) findViewById(R.id.choose_time_layout);
        topviewlayout = (LinearLayout) findViewById(R.id.top_view);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        join_subjectlayout = (RelativeLayout) findViewById(R.id.remind_bottom_layout);
        joinsubject = (TextView) findViewById(R.id.join_subject);
        joinsubject.setOnClickListener(this);
        videoLayout = (FrameLayout) findViewById(R.id.videos_layout);
        recordlayout = (RelativeLayout) findViewById(R.id.record_layout);
        first_record = (TextView) findViewById(R.id.first_text);
        second_record = (TextView) findViewById(R.id.second_text);
        first_record = (TextView) findViewById(R.id.first_text);
        button_record = (Button) findViewById(R.id.record_button);
        background_image = (ImageView) findViewById(R.id.background_image);

        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        //设置颜色变化的监听器
        int selectColor = Color.parseColor("#4a4a4a");
        int unSelectColor = Color.parseColor("#929292");
        // The bar under the selected tab is 2 dp tall, converted to pixels for the current screen
        // density.
        indicator.setScrollBar(new TextWidthColorBar(context, indicator, Color.parseColor("#FF510c"), DensityUtils.dp2px(context,2)));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // Keeps two pages on each side alive, so both tabs of the paid layout stay created while
        // the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator,viewPager);
        //如何上课
        howtoclass = (TextView) findViewById(R.id.howtoclass);
        //立即报名
        signup = (TextView) findViewById(R.id.signup);

        timelayout.setOnClickListener(this);
        howtoclass.setOnClickListener(this);
        signup.setOnClickListener(this);
    }

    private void initData() {
        // Course id used by every request on this screen; getStringExtra gives null when the extra
        // is absent.
        eid = getIntent().getStringExtra("SubjectEid");
        updateData();
    }

    private void updateData(){
        TeachRequest.requestSubjectDetail(eid, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing, so the dialog closes even when parsing yields nothing.
                loadingDialog.dismiss();
                detail = JsonUtils.fromJsonToEntity(result, SubjectDetail.class);
                // When parsing gives no object, the page body stays invisible and no share data is
                // built.
                if (detail != null) {
                    tvtitle.setText(detail.getData().getTitle());
                    suggest.setText(detail.getData().getSuggestions());
                    suggest2.setText(detail.getData().getSuggestions());
                    if (detail.getData().isSuccession()) {
                        subject_type.setText("系列课程");
                    } else {
                        subject_type.setText("单次课程");
                    }
                    // A price of 0 marks the course as free and hides the time chooser and bottom
                    // bar. A paid course shows them here, but the paid recorded branch below hides
                    // them again, so they stay visible only for paid live courses.
                    if (detail.getData().getPrice() == 0) {
                        price.setText("免费");
                        choose_time_layout.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.GONE);
                    } else {
                        price.setText("￥ " + detail.getData().getPrice());
                        choose_time_layout.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.VISIBLE);
                    }

                    String link = detail.getData().getLink();//视频地址
                    // link is appended to the media host without checking it. A null link becomes
                    // the text "null" in the path.
                    mVideoView.setVideoPath(StringUtils.GetImageUrl(link));

                    // Live courses and free recorded courses both use the web adapter and start
                    // playing at once. Paid recorded courses get a two-tab layout instead.
                    if (detail.getData().isLiving()) {//正在直播
                        indicatorViewPager.setAdapter(new SubjectDetailWebAdapter(getSupportFragmentManager(), context,eid));
                        subjet_type.setText("直播课程");
                        suggest1Layout.setVisibility(View.VISIBLE);
                        suggest2Layout.setVisibility(View.GONE);
                        mMediaController.showLoading();
                        mVideoView.start();
                    } else {
                        subjet_type.setText("录播课程");
                        if (detail.getData().getPrice() == 0) {//免费
                            indicatorViewPager.setAdapter(new SubjectDetailWebAdapter(getSupportFragmentManager(), context,eid));
                            suggest1Layout.setVisibility(View.VISIBLE);
                            suggest2Layout.setVisibility(View.GONE);
                            mMediaController.showLoading();
                            mVideoView.start();
                        } else {//收费
                            // updateData runs again on restart after a SubjectUpdate event.
                            // Without this clear, the list would grow by two fragments on each
                            // reload.
                            fragmentlist.clear();
                            listFragment = null;
                            SubjectDetailWebFragment framgnet = new SubjectDetailWebFragment();
                            Bundle bundle = new Bundle();
                            // The first tab loads the course info page built from this eid.
                            bundle.putString("subjecturl",StringUtils.GetShareUrl("m-video-info.html",eid));
                            framgnet.setArguments(bundle);
                            fragmentlist.add(framgnet);
                            listFragment = new SubjectDetailListFragment();
                            Bundle bundles = new Bundle();
                            bundles.putString("videoId",eid);
                            bundles.putBoolean("isBuy",detail.getData().isBuy());
                            listFragment.setArguments(bundles);
                            fragmentlist.add(listFragment);

                            // Tab 0 is the web info page and tab 1 the chapter list, in the order
                            // the fragments were added above.
                            indicatorViewPager.setAdapter(new SubjectDetaiRemindAdapter(getSupportFragmentManager(), context,fragmentlist));
                            suggest1Layout.setVisibility(View.GONE);
                            suggest2Layout.setVisibility(View.VISIBLE);
                            reminddate.setText("付款后"+detail.getData().getDuration()+"天内有效");
                            choose_time_layout.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.GONE);
                            // A bought course opens on the chapter-list tab and shows the study
                            // panel instead of the join bar. This branch never starts the video.
                            if (detail.getData().isBuy()) {//已经购买该课程
                                indicatorViewPager.setCurrentItem(1,true);
                                join_subjectlayout.setVisibility(View.GONE);
                                recordlayout.setVisibility(View.VISIBLE);
                                // Milliseconds until this lesson access expires.
                                long distime = detail.getData().getLessonExpire()-System.currentTimeMillis();
                                //一天的毫秒数
                                int day = 24*60*60*1000;
                                // Days left are rounded up. For 1.5 days (129,600,000 ms), mDay is
                                // 1 and the remainder 43,200,000 is non-zero, so 2 days are shown.
                                // Exactly 86,400,000 ms leaves a zero remainder and shows 1 day.
                                int hour = (int) (distime%day);//余数
                                int mDay = (int) (distime/day);
                                if (hour!=0){
                                    mDay = mDay+1;
                                }
                                second_record.setText("你还有" + mDay + "天的学习时间");
                                //背景图片
                                if (detail.getData().getImages()!=null){
                                    // The first image of the course is used, run through the
                                    // helper's resizing URL.
                                    String backgroundurl = StringUtils.Get167x167ImageUrl((String) detail.getData().getImages().get(0));
                                    Glide.with(context).load(backgroundurl).centerCrop().into(background_image);
                                }
                                //该课程的学习记录
                                if (detail.getData().getPlayRecordInfo() != null) {
                                    chapterId = detail.getData().getPlayRecordInfo().getChapterId();
                                    chapterName = detail.getData().getPlayRecordInfo().getChapterName();
                                    // The record stores seconds and is kept in milliseconds. For
                                    // example, 90 becomes 90,000, which requestVideoUrl seeks to
                                    // once a chapter video loads.
                                    time = detail.getData().getPlayRecordInfo().getTime() * 1000;
                                    isfinished = detail.getData().getPlayRecordInfo().isFinished();
                                    first_record.setText("上次学到："+detail.getData().getPlayRecordInfo().getChapterName());
                                }else{
                                    // With no play record, the chapter fields are set to empty
                                    // strings rather than left from an earlier load.
                                    chapterId = "";
                                    chapterName = "";
                                    first_record.setText("你还没有学习该课程");
                                }
                                button_record.setText("进入学习");
                                button_record.setEnabled(true);
                                // The study button gets its listener only here, where listFragment
                                // has just been created, so its click handler can use the
                                // fragment.
                                button_record.setOnClickListener(SubjectDetailActivity.this);
                                //不播放
                            }else{//没有购买该课程
                                // Courses that are not bought show the join bar and play the
                                // preview video.
                                join_subjectlayout.setVisibility(View.VISIBLE);
                                recordlayout.setVisibility(View.GONE);
                                mMediaController.showLoading();
                                mVideoView.start();
                                //播放
                            }
                        }
                    }
                    allLayout.setVisibility(View.VISIBLE);
                }else{
                    allLayout.setVisibility(View.INVISIBLE);
                }
                // Share data depends on the author avatar, uid and eid from the parsed detail.
                if (detail != null) {
                    musicShareEntity = new ShareConfigureEntity();
                    musicShareEntity.setImageUrl(StringUtils.Get50x50ImageUrl(detail.getData().getAuthor().getAvatar()));
                    musicShareEntity.setText(detail.getData().getTitle());
                    musicShareEntity.setTitle(detail.getData().getTitle());
                    // The share link is built from the course eid returned by the server, not the
                    // intent extra.
                    musicShareEntity.setTargetUrl(StringUtils.GetShareUrl("video.html",detail.getData().getEid()));
                    musicShareEntity.setEid(detail.getData().getEid());
                    musicShareEntity.setUid(detail.getData().getAuthor().getUid());
                    mMediaController.setShareEntity(musicShareEntity);
                }
            }
            @Override
            public void onFail(String failResult) {
                loadingDialog.dismiss();
            }
        });
        // Runs alongside the detail request, and the two responses may arrive in either order.
        TeachRequest.requestSubjectTimeOrPrice(eid, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The price data is read when the time dialog is created, so a cached dialog is
                // dropped here. A failed request leaves it null.
                subjectDetailprice = JsonUtils.fromJsonToEntity(result, SubjectDetailPrice.class);
                dialog = null;
            }

            @Override
            public void onFail(String failResult) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is saved only while playing, so a paused player keeps the value saved
        // earlier.
        if(mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Seeks back and stays paused, so the user sees the saved frame on return and playback
        // does not start on its own.
        if(mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
            mVideoView.pause();

        }
        // showUpdate is set by a SubjectUpdate event and cleared here, so only the next restart
        // fetches the details again.
        if (showUpdate){
            showUpdate = false;
            updateData();
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uploads the last saved position as unfinished. This is the value that onPause or
        // showDialog stored, not the live position, and nothing is sent unless a chapter event set
        // isUpdate.
        upLoadPlayRecords(false,mSeekPosition);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set the area size of VideoView (720:405 ratio)
     */
    private void setVideoAreaSize() {
        // Posted so that it runs after layout, when getWidth returns the real width rather than 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 720:405 ratio. A width of 1080 gives 1080 × 405 / 720 = 607.5, which is
                // truncated to 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                // The width is set to the screen width, while the height comes from the measured
                // layout width.
                videoLayoutParams.width = ScreenUtils.getScreenWidth(context);
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        // Only the saved mSeekPosition is stored. The live position is just logged.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt returns 0 when the key is missing, and onRestart skips seeking for 0.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Stored so that onBackPressed can leave fullscreen instead of closing the screen.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            // In fullscreen, the details below the player are hidden so the video fills the
            // window.
            mOtherLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Returns to the height computed in setVideoAreaSize.
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mOtherLayout.setVisibility(View.VISIBLE);
        }
        switchTitleBar(!isFullscreen);
    }

    /**
     * 显示或隐藏标题栏
     * @param show 是否显示
     */
    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        // Without an action bar, this method does nothing.
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    /**
     * The player's pause, start and buffering callbacks only write log lines.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onCompletePlay(int duration) {
        // A video that plays to the end is reported as finished with its full duration, then the
        // list fragment is told through loopPaly(true) when it exists.
        upLoadPlayRecords(true, duration);
        if (listFragment!=null){
            listFragment.loopPaly(true);
        }
    }
    /**
     * 上传课程学习进度到服务器
     * 课程id
     * 章节id
     * 时间点
     */
    public void upLoadPlayRecords(boolean isfinished,int time){
        // No upload happens until a chapter event has set isUpdate.
        if (isUpdate){
            PlayRecords playRecords = new PlayRecords();
            playRecords.setFinished(isfinished);//是否完成
            playRecords.setChapterId(chapterId);
            playRecords.setChapterName(chapterName);
            // Milliseconds are converted to whole seconds by truncation. For example, 125,400 ms
            // is sent as 125.
            playRecords.setTime(time/1000);//单位秒
            playRecords.setVideoId(eid);
            try {
                TeachRequest.uploadSbujectPlayRecord(playRecords, new OnPushWithDataListener() {
                    @Override
                    public void onSuccess(String result) {
                        BaseModel model = JsonUtils.fromJsonToEntity(result,BaseModel.class);
                        // Code 200 counts as success. Either way, the only effect is a log line.
                        if (model.getCode()==200){
                            Log.i("SubjectDetail","进度上传成功");
                        }else{
                            Log.i("SubjectDetail","进度上传失败");
                        }
                    }
                    @Override
                    public void onFail(String failResult) {
                    }
                });
            } catch (Exception e) {
                // Any exception while sending the request is only printed.
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // In fullscreen, the first back press only exits fullscreen, and a second press leaves the
        // screen.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            // The result code is set before finishing so that the calling screen receives it.
            setResult(12345);
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 拦截滑动事件
     * @param b 是否允许拖动
     */
    public void onEvent(Boolean b){
        // Boolean events enable or disable dragging of the top panel.
        dragtop_layout.setTouchMode(b);
    }
    /**
     * 点击课程章节更换视频
     * @param params 章节参数
     */
    public void onEvent(RecordSujectChapterParams params){
        if (!isUpdate){
            isUpdate = true;
        }
        //判断视频的播放进度是否变化了,变化了则上传,表示已经开始播放视频,否则点击不上传
        if (mVideoView.showUpload()){
            int  duration = mVideoView.getCurrentPosition();
            upLoadPlayRecords(true,duration);
        }
        chapterId = params.getSubjectChapterId();
        chapterName = params.getSubjectChapterName();
        // The chapter's resume time arrives in seconds and is stored in milliseconds for seekTo.
        time = params.getRetime()*1000;
        // The video link for the chapter is requested from an endpoint built from chapterId.
        String  videoUrl = StringUtils.GetRequestUrl(HttpContants.SUBJECTRECORDVIDEOURL+chapterId+"/videoLink");
        requestVideoUrl(videoUrl);
    }
    /**
     * 更新数据
     */
    public void onEvent(SubjectUpdate subjectUpdate){
        // This only sets a flag; the reload happens on the next onRestart.
        showUpdate = true;
    }
    /**
     * 获取视频地址  记录播放
     */
    private void requestVideoUrl(String videoUrl) {
        HttpRequest.CommonURLGetRequest(videoUrl, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                StringModel stringModel = JsonUtils.fromJsonToEntity(result,StringModel.class);
                try {
                    // The response data is passed through AESUtil to obtain the video path.
                    String videoUrl = AESUtil.returnVideoUrl(stringModel.getData());
                    // The study panel is hidden so that the chapter video takes its place.
                    recordlayout.setVisibility(View.GONE);
                    mVideoView.setVideoPath(StringUtils.GetImageUrl(videoUrl));
                    mVideoView.start();
                    // The seek happens once and time is then reset, so a later load of another
                    // chapter starts from the beginning unless a new time arrives.
                    if (time!=0){
                        mVideoView.seekTo(time);
                        time = 0;
                    }
                } catch (Exception e) {
                    // Any failure while decoding the link or starting playback is only printed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String failResult) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Login state is read from shared preferences on every click and defaults to false.
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
        switch (v.getId()){
            case R.id.choose_time://选择时间价格
                showDialog();
                break;
            case R.id.record_button://开始学习
                if (!islogin){//未登录
                    Intent intent2 = new Intent(context,LoginActivity.class );
                    context.startActivity(intent2);
                }else{
                    // listFragment is non-null here because this button only has a listener in the
                    // bought branch of updateData.
                    listFragment.updatechapterId(chapterId,isfinished);
                }
                break;
            case R.id.join_subject://报名课程
                if (!islogin){//未登录
                    Intent intent2 = new Intent(context,LoginActivity.class );
                    startActivity(intent2);
                }else{
                    Intent intents = new Intent(context,EnrollActivity.class);
                    // Uses the parsed course data, so it relies on the detail response having
                    // arrived.
                    intents.putExtra("Subject",detail.getData());
                    intents.putExtra("title","报名");
                    context.startActivity(intents);
                }
                break;
            case R.id.howtoclass://如何上课
                if (!islogin){//未登录
                    // This case sends users who are not logged in to BlendLoginActivity, while the
                    // other cases use LoginActivity.
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, HowToClassActivity.class);
                    intent.putExtra("title","如何上课");
                    context.startActivity(intent);
                }
                break;
            case R.id.signup://立即报名
                showDialog();
                break;
            case R.id.back_btn2:
                onBackPressed();
                break;
            case R.id.share_button2:
                if (!islogin) {//未登录
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent2);
                } else {
                    Intent intentss = new Intent(context, PrepareShareActivity.class);
                    // Passes the share data built in updateData.
                    intentss.putExtra("ShareConfigureEntity", musicShareEntity);
                    startActivity(intentss);
                }
                break;
        }
    }

    private void showDialog() {
        // Both the time chooser and the sign-up button lead here, so both require login.
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
        if (!islogin){//未登录
            Intent intent = new Intent(context, BlendLoginActivity.class);
            startActivity(intent);
        }else{
            // The dialog is built with the detail and price available at that moment. A later
            // price response drops it so the next one is built again.
            if (dialog == null) {
                dialog = new SubjectChooseTimeDialog(context,detail,subjectDetailprice);
            }
            // Pauses the video and saves its position before the dialog opens, in the same way
            // onPause does.
            if(mVideoView != null && mVideoView.isPlaying()) {
                mSeekPosition = mVideoView.getCurrentPosition();
                Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
                mVideoView.pause();
            }
            dialog.show();
        }
    }
}
