package com.kwai.video.ksmediaplayerkit;

import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerDebugInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;

/**
 * A VOD player made by KSMediaPlayerBuilder.build().
 */
public interface IKSMediaPlayer {
    void prepareAsync();

    void start();

    void pause();

    void stop();

    /**
     * The seek ends with event 10100 (KS_MEDIA_PLAYER_EVENT_SEEK_COMPLETED).
     */
    void seekTo(long positionMs);

    /**
     * Releases at once on the calling thread. A second call does nothing.
     */
    void release();

    /** Releases on the main thread after the current work; the listener hears when it is done. */
    void releaseAsync(OnPlayerReleaseListener listener);

    /** Opens the source again and starts, e.g. after an error. */
    void retryPlayback();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setSpeed(float speed);

    void setLooping(boolean looping);

    boolean isLooping();

    boolean isPlaying();

    boolean isPrepared();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    /** One of KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_*. */
    int getPlayerState();

    KSMediaPlayerDebugInfo getDebugInfo();

    void setVideoContext(KSMediaPlayerVideoContext videoContext);

    void setOnEventListener(OnEventListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * The download listener is always called on the main thread.
     */
    void setOnDownloadListener(KSMediaPlayerDownloadListener listener);

    /**
     * what: 3 first frame, 701/702 buffering start/end, 10100 seek done, 10101 loop end, 10103
     * state change (extra is the new KS_MEDIA_PLAYER_STATE_*).
     */
    interface OnEventListener {
        void onEvent(int what, int extra);
    }

    interface OnErrorListener {
        /**
         * errorMsg is "http error N" for an IO error whose extra N is 400 or more, "io error N"
         * below 400, and otherwise "player error what".
         */
        void onError(int what, int extra, String errorMsg);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    interface OnPlayerReleaseListener {
        void onPlayerRelease();
    }
}
