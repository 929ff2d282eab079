/*
 * Mutable set of options for one VOD player, filled through chained setters that each store one
 * value and return this. Unset fields keep Java defaults: 0, false or null. WaynePlayer reads
 * dataSource, disableLocalCache, extraHeaders, seekAtStart, startPlayType and bizType; the other
 * options are only held here. The START_PLAY_TYPE_AUTO constant is the one startPlayType value the
 * player acts on.
 */
package com.kwai.video.wayne.player.builder;

import com.kwai.video.wayne.player.danmakumask.DanmakuMaskDataType;
import com.kwai.video.wayne.player.datasource.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of one VOD player; WaynePlayerFactory.create builds the player from them.
 */
public class WaynePlayerBuilder {
    /** startPlayType 2: the player starts by itself once prepared. */
    public static final int START_PLAY_TYPE_AUTO = 2;

    /**
     * Fixed at construction; no setter changes it.
     */
    public final String tag;
    /**
     * Sent as biz_type in the play-finished report.
     */
    public String bizType;
    public int hwDecPlayScene;
    public boolean enableDanmakuMask;
    public DanmakuMaskDataType danmakuMaskDataType;
    public String danmakuMaskData;
    /**
     * WaynePlayer needs this to give a non-null play url, or its constructor throws
     * IllegalArgumentException.
     */
    public DataSource dataSource;
    public int decoderType;
    public int bufferStrategy;
    public int maxBufferTimeBspMs;
    public int maxBufferDurationMs;
    public boolean useSystemPlayer;
    public boolean enableFirstFrameRender;
    /**
     * Applied when the engine is prepared and only when above 0, in the same unit as seekTo's
     * positionMs.
     */
    public long seekAtStart;
    /**
     * When true, WaynePlayer gives the engine a null cache key instead of the registry's key.
     */
    public boolean disableLocalCache;
    public boolean enableAdjustRateVoice;
    /**
     * Never null through setExtraHeaders; handed to the engine together with the play url.
     */
    public Map<String, String> extraHeaders = new HashMap<>();
    public boolean playFromHistory;
    /**
     * Any value other than START_PLAY_TYPE_AUTO leaves starting to the caller.
     */
    public int startPlayType;
    public boolean useMediaCodecDummySurface;
    public boolean useMediaCodecOesSurface;

    public WaynePlayerBuilder(String tag) {
        this.tag = tag;
    }

    public WaynePlayerBuilder setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public WaynePlayerBuilder setHwDecPlayScene(int scene) {
        this.hwDecPlayScene = scene;
        return this;
    }

    public WaynePlayerBuilder setEnableDanmakuMask(boolean enable) {
        this.enableDanmakuMask = enable;
        return this;
    }

    /**
     * Type and data are always set together, so they stay paired.
     */
    public WaynePlayerBuilder setDanmakuMaskData(DanmakuMaskDataType type, String data) {
        this.danmakuMaskDataType = type;
        this.danmakuMaskData = data;
        return this;
    }

    public WaynePlayerBuilder setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public WaynePlayerBuilder setDecoderType(int decoderType) {
        this.decoderType = decoderType;
        return this;
    }

    public WaynePlayerBuilder setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
        return this;
    }

    public WaynePlayerBuilder setMaxBufferTimeBspMs(int ms) {
        this.maxBufferTimeBspMs = ms;
        return this;
    }

    public WaynePlayerBuilder setMaxBufferDurationMs(int ms) {
        this.maxBufferDurationMs = ms;
        return this;
    }

    public WaynePlayerBuilder setUseSystemPlayer(boolean useSystemPlayer) {
        this.useSystemPlayer = useSystemPlayer;
        return this;
    }

    public WaynePlayerBuilder setEnableFirstFrameRender(boolean enable) {
        this.enableFirstFrameRender = enable;
        return this;
    }

    public WaynePlayerBuilder setSeekAtStart(long seekAtStart) {
        this.seekAtStart = seekAtStart;
        return this;
    }

    public WaynePlayerBuilder setDisableLocalCache(boolean disable) {
        this.disableLocalCache = disable;
        return this;
    }

    public WaynePlayerBuilder setEnableAdjustRateVoice(boolean enable) {
        this.enableAdjustRateVoice = enable;
        return this;
    }

    /**
     * A copy is kept, so later changes to the caller's map do not reach the player; null becomes
     * an empty map.
     */
    public WaynePlayerBuilder setExtraHeaders(Map<String, String> headers) {
        this.extraHeaders = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        return this;
    }

    public WaynePlayerBuilder setPlayFromHistory(boolean playFromHistory) {
        this.playFromHistory = playFromHistory;
        return this;
    }

    public WaynePlayerBuilder setStartPlayType(int startPlayType) {
        this.startPlayType = startPlayType;
        return this;
    }

    public WaynePlayerBuilder setUseMediaCodecDummySurface(boolean use) {
        this.useMediaCodecDummySurface = use;
        return this;
    }

    public WaynePlayerBuilder setUseMediaCodecOesSurface(boolean use) {
        this.useMediaCodecOesSurface = use;
        return this;
    }
}
