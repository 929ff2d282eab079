package com.kwai.video.wayne.player.main;

import android.view.Surface;

import com.kwai.player.debuginfo.DebugInfoProvider;

/**
 * A VOD player with its listener registry.
 */
public interface IWaynePlayer extends PlayerListenerRegistry, DebugInfoProvider {
    void prepareAsync();

    void start();

    void pause();

    void stop();

    void seekTo(long positionMs);

    /**
     * WaynePlayer reports play stats on the first call and ignores later calls.
     */
    void release();

    /** Stops, re-opens the source and starts again, e.g. after an error. */
    void retry();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    boolean isLooping();

    boolean isPlaying();

    /**
     * True from the engine's prepared callback until stop.
     */
    boolean isPrepared();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setSpeed(float speed);

    /** One of the engine's IMediaPlayer.STATE_* values. */
    int getState();

    /**
     * Fixed at construction from the data source, and never null in WaynePlayer.
     */
    String getPlayUrl();
}
