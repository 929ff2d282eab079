// Stand-in for the Kwai player engine's media player interface (outside code).
package com.kwai.video.player;

import android.view.Surface;

import java.util.Map;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_SEEK_COMPLETE = 10100;
    int MEDIA_INFO_LOOP_COMPLETE = 10101;
    int MEDIA_INFO_STATE_CHANGED = 10103;

    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    int STATE_IDLE = 0;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARING = 2;
    int STATE_PREPARED = 3;
    int STATE_PLAYING = 4;
    int STATE_PAUSED = 5;
    int STATE_COMPLETED = 6;
    int STATE_STOPPED = 7;
    int STATE_ERROR = 8;
    int STATE_END = 9;

    void setDataSource(String url, Map<String, String> headers);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void seekTo(long positionMs);

    void release();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    boolean isLooping();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setSpeed(float speed);

    int getState();

    void setOnPreparedListener(OnPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnInfoExtraListener(OnInfoExtraListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnSeekEventListener(OnSeekEventListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnSpectrumListener(OnSpectrumListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnInfoExtraListener {
        boolean OnInfoExtra(IMediaPlayer player, int what, OnInfoExtra extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);
    }

    /** what is 1 when a seek starts and 2 when it completes; extra is the position in ms. */
    interface OnSeekEventListener {
        int SEEK_START = 1;
        int SEEK_COMPLETE = 2;

        void onSeekEvent(IMediaPlayer player, int what, int extra);
    }

    /** what is MEDIA_INFO_VIDEO_RENDERING_START or MEDIA_INFO_AUDIO_RENDERING_START. */
    interface OnRenderingStartListener {
        void onRenderingStart(IMediaPlayer player, int what, int extra);
    }

    interface OnSpectrumListener {
        void onSpectrum(float[] spectrum);
    }

    interface OnStateChangedListener {
        void onStateChanged(IMediaPlayer player);
    }
}
