package com.obvira.widget.videoview;

import android.media.MediaPlayer;

/**
 * What UniversalVideoView tells its screen: fullscreen changes, play and pause, buffering, and the
 * end of the video with its duration in milliseconds.
 */
public interface VideoViewCallback {
    void onScaleChange(boolean isFullscreen);

    void onPause(MediaPlayer mediaPlayer);

    void onStart(MediaPlayer mediaPlayer);

    void onBufferingStart(MediaPlayer mediaPlayer);

    void onBufferingEnd(MediaPlayer mediaPlayer);

    void onCompletePlay(int duration);
}
