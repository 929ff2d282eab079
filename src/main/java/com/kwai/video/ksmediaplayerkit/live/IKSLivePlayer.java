/*
 * Controls one live stream: start, stop, asynchronous release, surface and volume, buffer tuning,
 * wall-clock updates and debug info. Every event the player raises reaches the app through one
 * setter per listener type, and those types are nested below. Setting a KsLiveDataSourceFetcher
 * lets a restart ask the app for a new source. Each setter takes a single listener.
 */
package com.kwai.video.ksmediaplayerkit.live;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * A live player (KSLivePlayerImpl) with its listener types.
 */
public interface IKSLivePlayer {
    void start();

    void stop();

    void releaseAsync();

    boolean isPlaying();

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setPlayerMute(boolean mute);

    int getVideoWidth();

    int getVideoHeight();

    void setSpecialBufferMs(int buffer);

    void updateCurrentWallClock(long wallClockMs);

    KSLiveDebugInfo getKSLiveDebugInfo();

    void setLiveDataSourceFetcher(KsLiveDataSourceFetcher liveDataSourceFetcher);

    void setRetryStateListener(RetryStateListener listener);

    void setBlockBufferingListener(BlockBufferingListener listener);

    void setLiveRequestListener(LiveRequestListener listener);

    void setOnAudioProcessPCMAvailableListener(OnAudioProcessPCMAvailableListener listener);

    void setOnAvDiffListener(OnAvDiffListener listener);

    void setOnBufferListener(OnBufferListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnLiveCompletionListener(LivePlayerCompleteListener listener);

    void setOnRenderListener(OnRenderListener listener);

    void setOnSeiInfoListener(OnSeiInfoListener listener);

    void setOnStateChangeListener(OnStateChangeListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnStateChangeListener {
        void onStateChange(KSLivePlayerState state);
    }

    interface OnAvDiffListener {
        void onAvDiff(int avDiff);
    }

    interface OnErrorListener {
        void onError(int errorType, int errorCode);
    }

    interface OnVideoSizeChangedListener {
        /**
         * sarNum and sarDen are the sample aspect ratio, given as a numerator and a denominator.
         */
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    interface OnRenderListener {
        void onVideoRenderingStart();

        void onAudioRenderingStart();
    }

    interface OnAudioProcessPCMAvailableListener {
        void onAudioProcessPCMAvailable(ByteBuffer byteBuffer, long audioPts, int sampleRate, int channel, int format,
                double timeStampMs);
    }

    interface OnSeiInfoListener {
        void onSeiInfo(byte[] bytes, int length, int type);
    }

    /**
     * Two forms of the same event: one without the stall length and one with it in milliseconds.
     */
    interface BlockBufferingListener {
        void onVideoRenderingStartAfterBuffering();

        void onVideoRenderingStartAfterBuffering(int bufferTimeMs);
    }

    interface OnBufferListener {
        void onBufferStart();

        void onBufferEnd();

        void onBufferEmpty();
    }

    interface LivePlayerCompleteListener {
        void onLiveComplete();
    }

    /** Answers the url to request instead of the given one, or "" to keep it. */
    interface LiveRequestListener {
        String onRequestBegin(String url);
    }

    /**
     * LiveRetryManager drives these callbacks for restarts after errors.
     */
    interface RetryStateListener {
        /**
         * The attempt number starts at 1 for the first restart after the last rendering start.
         */
        void onRetryStart(int retryCount);

        /**
         * Called when rendering starts again after one or more restarts, never on the first start.
         */
        void onRetrySucceed();

        /**
         * Called once the retry limit is used up, with the error that was recorded last.
         */
        void onRetryFailed(int errorType, int errorCode);
    }
}
