/*
 * Plays one music video and shows its details, share data and comment entry points on a single
 * screen. onCreate binds the views, starts the detail request and wires the listeners. The request
 * callback then fills the shared musicData field, starts playback, builds the share entity and
 * creates the two pager fragments. The video callbacks and lifecycle methods keep mSeekPosition
 * current so playback can resume, and onScaleChange switches between the cached 16:9 size and full
 * screen. Comment actions first check the saved login flag, then use userRef, set from comment
 * taps in the introduce fragment, to decide whether a new post is a reply.
 */
package com.obvira.control.activity.music;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.adapter.music.MusicDetailFragmentAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.CoffeBlurFragment;
import com.obvira.control.fragment.music.MusicDetailIntroduceFragment;
import com.obvira.control.fragment.music.MusicDetailRelevantFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.PostComments;
import com.obvira.model.form.UserRef;
import com.obvira.model.music.MusicDetailData;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.MusicRequest;
import com.obvira.widget.videoview.UniversalMediaController;
import com.obvira.widget.videoview.UniversalVideoView;
import com.obvira.widget.videoview.VideoViewCallback;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class MusicDetailActivity extends AppCompatActivity implements VideoViewCallback, View.OnClickListener {
    private String TAG = "MusicDetailActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private Context context;
    private View mVideoLayout;
    private LinearLayout mOtherLayout;
    /**
     * Height of the non-fullscreen video area. It is computed once the layout has been measured
     * and is reused when leaving full screen.
     */
    private int cachedHeight;
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    /**
     * Last known playback position in milliseconds. The video pause callback and the coffee button
     * write it, it is saved across recreation, and onRestart seeks back to it. Zero means there is
     * nothing to restore.
     */
    private int mSeekPosition;
    private boolean isFullscreen;
    private IndicatorViewPager indicatorViewpager;
    private FixedIndicatorView indicator;
    private ViewPager pager;
    private ImageView sendcoffeButton;
    /**
     * Parsed detail response. It stays null until the request succeeds, and the click handlers
     * skip their work while it is null.
     */
    private MusicDetailData musicData;
    private MusicDetailIntroduceFragment fragment1;
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private TextView tvcontent;
    private ImageView iv_face, iv_sendtext;
    private ShareConfigureEntity musicShareEntity;
    /**
     * Reply target for the next comment. Null means a plain comment; otherwise the comment is
     * posted as a reply to this user.
     */
    private UserRef userRef;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initView must run first, because initData's callback and initListener use the views it
        // looks up.
        setContentView(R.layout.activity_music_detail);
        initView();
        initData();
        initListener();
    }


    /**
     * Init view.
     */
    private void initView() {
        mOtherLayout = (LinearLayout) findViewById(R.id.other_layout);
        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        loadingDialog = new LoadingDialog(context);
        // The dialog stays up until the detail request in initData reports success or failure.
        loadingDialog.show();
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoViewCallback(this);
        // Sizing is deferred to a posted runnable, so cachedHeight is still zero until the layout
        // pass has run.
        setVideoAreaSize();

        pager = (ViewPager) findViewById(R.id.musicdetail_viewpager);
        indicator = (FixedIndicatorView) findViewById(R.id.musicdetail_indicator);
        indicator.setScrollBar(new ColorBar(this, Color.parseColor("#FF510c"), 4));
        int selectColor = Color.parseColor("#FF510c");
        int unSelectColor = Color.parseColor("#4a4a4a");
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        indicatorViewpager = new IndicatorViewPager(indicator, pager);
        // A limit of two off-screen pages keeps both fragments alive once the adapter is set.
        indicatorViewpager.setPageOffscreenLimit(2);

        sendcoffeButton = (ImageView) findViewById(R.id.give_coffe);
        tvcontent = (TextView) findViewById(R.id.userinfo_textview);
        iv_face = (ImageView) findViewById(R.id.userinfo_smile);
        iv_sendtext = (ImageView) findViewById(R.id.comment_send);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The id comes from the launching Intent and is appended directly to the detail endpoint
        // path.
        String videoId = getIntent().getStringExtra("MVideoID");
        String url = StringUtils.GetRequestUrl(HttpContants.MUSICDETAIL + videoId);
        MusicRequest.requestMusicPager(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed on both outcomes, so it never outlives the request.
                loadingDialog.dismiss();
                musicData = JsonUtils.fromJsonToEntity(result, MusicDetailData.class);
                //3.更换视频
                String link = musicData.getData().getLink();
                mVideoView.setVideoPath(StringUtils.GetImageUrl(link));
                mVideoView.start();
                //4.share
                musicShareEntity = new ShareConfigureEntity();
                musicShareEntity.setImageUrl(StringUtils.Get50x50ImageUrl(musicData.getData().getAuthor().getAvatar()));
                musicShareEntity.setText(musicData.getData().getTitle());
                musicShareEntity.setTitle(musicData.getData().getTitle());
                // The share link and the entity's id both use the item's eid, and the uid comes
                // from the video's author.
                musicShareEntity.setTargetUrl(StringUtils.GetShareUrl("video.html",musicData.getData().getEid()));
                musicShareEntity.setEid(musicData.getData().getEid());
                musicShareEntity.setUid(musicData.getData().getAuthor().getUid());
                mMediaController.setShareEntity(musicShareEntity);
                //5.设置viewpage
                fragment1 = new MusicDetailIntroduceFragment();
                fragment1.setData(musicData.getData());
                // Tapping a comment in the introduce page makes that comment the reply target
                // through updateStatus.
                fragment1.setListOnItemInface(new ListOnItemInface() {
                    @Override
                    public void onCommentClick(ActivitiesComment.CommentData commentdata) {
                        updateStatus(commentdata);
                    }
                });
                MusicDetailRelevantFragment fragment2 = new MusicDetailRelevantFragment();
                fragment2.setEid(musicData.getData().getEid());
                fragmentlist.add(fragment1);
                fragmentlist.add(fragment2);
                // The adapter is set only here, so the pager stays empty until the response
                // arrives.
                indicatorViewpager.setAdapter(new MusicDetailFragmentAdapter(getSupportFragmentManager(), fragmentlist, MusicDetailActivity.this));
            }


            @Override
            public void onFail(String failResult) {
                // On failure musicData stays null, and the screen shows no video and no pages.
                loadingDialog.dismiss();
            }
        });
    }

    private void initListener() {
        sendcoffeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused and its position kept before the dialog or the login screen
                // covers the video.
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mSeekPosition = mVideoView.getCurrentPosition();
                    Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
                    mVideoView.pause();
                }
                boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    startActivity(intent);
                } else if (musicData != null) {
                    // The fragment receives the video's eid and the author's uid along with its
                    // fixed settings.
                    CoffeBlurFragment fragment = CoffeBlurFragment.newInstance(16, 4.0f, true, false, false, false, musicData.getData().getEid(), musicData.getData().getAuthor().getUid());
                    fragment.show(getSupportFragmentManager(), "blur_sample");
                }
            }
        });
        // The three comment views share the activity's onClick, which tells them apart by view id.
        tvcontent.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        iv_sendtext.setOnClickListener(this);
    }

    /**
     * Set the video size to 16:9 according to the screen width.
     */
    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // 405/720 equals 9/16. For example, a measured width of 1080 gives 1080 * 405 /
                // 720 = 607.5, which is truncated to 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                // The width is set to the full screen width, while the height comes from the
                // measured layout width.
                videoLayoutParams.width = ScreenUtils.getScreenWidth(context);
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground. onRestart only seeks to the
        // saved position and does not call start.
        mVideoView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Zero counts as nothing to restore, so a video paused at its very start is not
        // repositioned.
        if (mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        com.umeng.socialize.utils.Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        // Only mSeekPosition is stored; the logged current position serves diagnostics only.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);

    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Bundle.getInt returns 0 when the key is missing, and onRestart treats 0 as no position.
        mSeekPosition = (int) outState.getInt(SEEK_POSITION_KEY);
        com.umeng.socialize.utils.Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Stored so that onBackPressed knows whether back should leave full screen.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.getScreenHeight(context);
            layoutParams.width = width;
            layoutParams.height = height;
            mVideoLayout.setLayoutParams(layoutParams);
            mOtherLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Restores the 16:9 height computed in setVideoAreaSize. If that posted runnable has
            // not run yet, this value is zero.
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mOtherLayout.setVisibility(View.VISIBLE);
        }

        // The action bar is shown only outside full screen.
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        // Does nothing when the theme provides no support action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        com.umeng.socialize.utils.Log.d(TAG, "onPause UniversalVideoView callback");
        // Every pause reported by the video view refreshes the position used for resuming.
        mSeekPosition = mediaPlayer.getCurrentPosition();
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        com.umeng.socialize.utils.Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// steam start loading
        com.umeng.socialize.utils.Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// steam end loading
        com.umeng.socialize.utils.Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onCompletePlay(int duration) {

    }

    @Override
    public void onClick(View v) {

        // Every comment action requires the stored login flag; without it the login screen opens
        // instead.
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
        if (!islogin) {
            Intent intent = new Intent(context, BlendLoginActivity.class);
            startActivity(intent);
        } else if (musicData != null) {
            Intent intent = new Intent(context, EditCommentsActivity.class);
            PostComments postComments = new PostComments();
            postComments.setCommentpath(StringUtils.GetRequestUrl("/api/videos/" + musicData.getData().getEid() + "/comments"));
            // Reply code 1 posts a plain comment, and reply code 2 posts a reply that carries the
            // current userRef.
            if (userRef == null) {
                postComments.setReplycode(1);
            } else {
                postComments.setReplycode(2);
                postComments.setUserRef(userRef);
            }
            switch (v.getId()) {
                case R.id.userinfo_textview:
                    intent.putExtra("PostComments", postComments);
                    // Request code 1 is the value onActivityResult checks before clearing the
                    // reply target.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.userinfo_smile:
                    postComments.setFaceStatus(true);
                    intent.putExtra("PostComments", postComments);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.comment_send:
                    // The send icon only shows a prompt; typing happens in the editor opened by
                    // the other two views.
                    Toast.makeText(context, "还没有输入问题哟，么么哒！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A posted reply ends the reply, so the next post is a plain comment again.
        if (requestCode == 1 && resultCode == 1) {
            updateStatus(null);
        }
        if (fragment1 != null) {
            // Every result is also forwarded to the introduce fragment, whatever its request code.
            fragment1.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            // While in full screen, back only leaves full screen and does not close the screen.
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Callback through which the introduce fragment reports a tapped comment; the activity turns
     * that comment into the reply target.
     */
    public interface ListOnItemInface {
        void onCommentClick(ActivitiesComment.CommentData commentdata);
    }

    /**
     * Switches the comment box between plain and reply mode. Null clears userRef and restores the
     * default hint; otherwise userRef takes the comment's uid and its owner's display name, and
     * that name also appears in the hint.
     */
    private void updateStatus(ActivitiesComment.CommentData data) {
        if (data == null) {
            userRef = null;
            tvcontent.setHint("在这里说点什么吧!");
        } else {
            userRef = new UserRef();
            userRef.setUid(data.uid);
            userRef.setName(data.owner.display_name);
            tvcontent.setHint("回复：" + data.owner.display_name);
        }
    }

}
