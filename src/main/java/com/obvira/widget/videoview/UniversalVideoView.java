/*
 * Wraps VideoView so that player events reach two optional listeners: the
 * UniversalMediaController, which shows or hides its loading state and updates, and the
 * VideoViewCallback. The constructor installs prepared, info and completion listeners that pass on
 * buffering and end-of-video events. start, pause and setFullscreen report the caller's own
 * actions the same way. The MediaPlayer is only known after onPrepared, so start and pause report
 * nothing to the callback before then. setVideoPath resets startPosition, seekTo sets it, and
 * showUpload compares the current position against it.
 */
package com.obvira.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player of the video screens: a VideoView that reports to a VideoViewCallback and drives a
 * UniversalMediaController, with a fullscreen (landscape) mode.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController mediaController;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;
    private boolean fullscreen;
    /** The position the video was loaded or last sought at; showUpload compares with it. */
    private int startPosition;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept for onStart and onPause, which report nothing while this is still null.
                mediaPlayer = mp;
                if (mediaController != null) {
                    mediaController.hideLoading();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (mediaController != null) {
                        mediaController.showLoading();
                    }
                    if (callback != null) {
                        callback.onBufferingStart(mp);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mediaController != null) {
                        mediaController.hideLoading();
                    }
                    if (callback != null) {
                        callback.onBufferingEnd(mp);
                    }
                }
                // Returning false marks the event as not handled here; the buffering events are
                // only passed on, never consumed.
                return false;
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaController != null) {
                    mediaController.update();
                }
                if (callback != null) {
                    // The duration is read from the view when playback completes, in milliseconds
                    // as the callback expects.
                    callback.onCompletePlay(getDuration());
                }
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        // The controller gets a reference back to this view; a null controller throws here, unlike
        // the null checks used everywhere else.
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVideoPath(String path) {
        // Reset so that showUpload on the new video measures from its beginning.
        startPosition = 0;
        if (mediaController != null) {
            // The loading state stays until onPrepared or a buffering-end event hides it.
            mediaController.showLoading();
        }
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        if (mediaController != null) {
            mediaController.update();
        }
        if (callback != null && mediaPlayer != null) {
            callback.onStart(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaController != null) {
            mediaController.update();
        }
        if (callback != null && mediaPlayer != null) {
            callback.onPause(mediaPlayer);
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        // After seekTo(5000), showUpload returns false while getCurrentPosition still reads 5000.
        startPosition = msec;
    }

    /** Whether the video has played on since it was loaded or last sought. */
    public boolean showUpload() {
        return getCurrentPosition() != startPosition;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Turns the screen to landscape for fullscreen and back; the callback resizes the layout. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Activity activity = getActivity();
        if (activity != null) {
            // Leaving fullscreen always requests portrait, whatever the orientation was before.
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mediaController != null) {
            mediaController.update();
        }
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks the chain of base contexts, because a view's context may be a wrapper around the
        // activity. It stops at the first Activity or at a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no activity, setFullscreen changes no orientation but still updates the controller
        // and the callback.
        return null;
    }
}
