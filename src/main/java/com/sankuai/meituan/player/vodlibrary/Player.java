package com.sankuai.meituan.player.vodlibrary;

import android.graphics.Bitmap;

import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.Map;

/**
 * A VOD player. The abstract methods are the fullest shape (the one VodPlayer and the engines'
 * base players implement). The default methods keep an older shape some engine classes still
 * use: those with a twin here hand on to it; those without one (setDataSource, prepare(),
 * setBufferDuration, setOption, setDisplayEnabled, setUserAgent) have no counterpart in the fullest
 * shape and do nothing by default (-1: not supported).
 */
public interface Player {
    int prepare(String url);

    int startVodPlay(String url);

    void resume();

    void pause();

    void seek(int timeMs);

    int stopPlay(boolean clearLastFrame);

    void release();

    void setLoop(boolean loop);

    void setRate(float rate);

    void setVolume(float volume);

    void setStartTime(int startTime);

    void setRenderMode(int mode);

    void setPlayerView(PlayerView playerView);

    void setPlayerListener(PlayerListener listener);

    void setBus(String bus);

    void setExtensionsInfo(Map<String, Object> extensionsInfo);

    void setConfig(VodOptions options);

    void applyConfig(PlayerConfig config);

    Map<String, Object> getDebugInfo();

    Map<String, Object> getMetrics();

    Bitmap getSnapshot();

    int getDuration();

    int getPosition();

    int getPlayerType();

    boolean isPlaying();

    // ===== older shape, kept =====

    default void setLooping(boolean looping) {
        // An engine that overrides only setLoop also answers the older setLooping through this
        // hand-off.
        setLoop(looping);
    }

    default void setSpeed(float speed) {
        // Same hand-off: the speed value reaches setRate unchanged.
        setRate(speed);
    }

    default int setDataSource(String url) {
        // Callers of the older shape must read -1 as not supported. The url is not kept anywhere,
        // so a later prepare() has nothing to play.
        return -1;
    }

    /**
     * Does nothing by default; only prepare(url) reaches the engine.
     */
    default void prepare() {
    }

    default void setBufferDuration(int maxBufferDurationMs) {
    }

    default int setOption(String option) {
        return -1;
    }

    default int setDisplayEnabled(boolean enabled) {
        return -1;
    }

    default void setUserAgent(String userAgent) {
    }
}
