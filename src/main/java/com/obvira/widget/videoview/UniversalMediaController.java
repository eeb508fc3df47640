/*
 * Builds its controls in code: a centred loading spinner, and a bottom bar holding play, a seek
 * bar, the time, a share button that starts hidden, and fullscreen. It acts on the
 * UniversalVideoView given through setVideoView. Button clicks call into that view, and update
 * copies the view's state back into the bar. While the video plays, refreshes repeat once a second
 * through updater, and detaching the view cancels that loop.
 */
package com.obvira.widget.videoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.model.share.ShareConfigureEntity;

import java.util.Locale;

/**
 * The control bar laid over a UniversalVideoView: play/pause, progress, time, share and
 * fullscreen, and a loading circle while the video buffers.
 */
public class UniversalMediaController extends FrameLayout implements View.OnClickListener {
    /**
     * Delay between progress refreshes, in milliseconds.
     */
    private static final int UPDATE_INTERVAL = 1000;
    private UniversalVideoView videoView;
    private ShareConfigureEntity shareEntity;
    private final ProgressBar loading;
    private final TextView playButton, timeText, shareButton, fullscreenButton;
    private final SeekBar seekBar;
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            update();
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black (alpha 0x99) behind the controls.
        bar.setBackgroundColor(0x99000000);
        playButton = addButton(bar, "播放");
        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take whatever width the text items leave
        // over.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeText = addText(bar, "00:00/00:00");
        shareButton = addButton(bar, "分享");
        shareButton.setVisibility(GONE);
        fullscreenButton = addButton(bar, "全屏");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && videoView != null) {
                    // Progress is in milliseconds because update sets max to the duration. A drag
                    // seeks on every change, not only on release. Only user changes seek, so
                    // update's own setProgress does not feed back into the player.
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private TextView addText(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding in raw pixels, not dp.
        view.setPadding(16, 16, 16, 16);
        bar.addView(view);
        return view;
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = addText(bar, text);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * The controls do nothing until this is set, because onClick and update return early while it
     * is null.
     */
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    /** What the share button hands to PrepareShareActivity; the button shows once it is set. */
    public void setShareEntity(ShareConfigureEntity shareEntity) {
        this.shareEntity = shareEntity;
        shareButton.setVisibility(VISIBLE);
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(GONE);
    }

    /** Redraws the buttons, progress and time from the player. */
    void update() {
        if (videoView == null) {
            return;
        }
        boolean playing = videoView.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
        fullscreenButton.setText(videoView.isFullscreen() ? "退出全屏" : "全屏");
        int position = videoView.getCurrentPosition();
        // A negative duration becomes 0, so the seek bar's max and the time text never go below
        // zero.
        int duration = Math.max(videoView.getDuration(), 0);
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeText.setText(formatTime(position) + "/" + formatTime(duration));
        // Any pending run is dropped before posting, so update leaves at most one refresh of its
        // own queued. While paused nothing is posted, and the loop stops until update is called
        // again.
        removeCallbacks(updater);
        if (playing) {
            postDelayed(updater, UPDATE_INTERVAL);
        }
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Whole seconds are split into minutes and seconds: 125000 ms gives "02:05". Minutes are
        // not wrapped into hours, so 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (videoView == null) {
            return;
        }
        if (v == playButton) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        } else if (v == fullscreenButton) {
            videoView.setFullscreen(!videoView.isFullscreen());
        } else if (v == shareButton) {
            Intent intent = new Intent(getContext(), PrepareShareActivity.class);
            intent.putExtra("ShareConfigureEntity", shareEntity);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending refresh stops the once-a-second loop, so it cannot keep running
        // after the view leaves the window.
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
