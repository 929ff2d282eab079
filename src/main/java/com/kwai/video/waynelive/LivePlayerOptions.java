/*
 * Option set for a live player, gathered through the nested Builder and copied field by field into
 * public fields by the private constructor. The Builder's setters chain by returning this, and its
 * static accessors, each taking a Builder, are how the constructor reads private builder state.
 * Two values change on the way: SEI survives only on Android M or later, and the source key passes
 * through StringUtil.normalize. Object values such as headers, extraInfo, playerConfig and
 * playSource are shared by reference, not copied.
 */
package com.kwai.video.waynelive;

import android.os.Build;
import android.support.annotation.Nullable;

import com.kwai.player.PlayerConfig;
import com.kwai.video.waynelive.playsource.PlaySource;
import com.yxcorp.utility.StringUtil;
import com.yxcorp.utility.SystemUtil;

import java.util.Map;

import org.json.JSONObject;

public class LivePlayerOptions {
    public static class Builder {
        /**
         * Mutable static read once per Builder when its flags field is initialised, so changing it
         * affects only builders created afterwards.
         */
        public static int DEFAULT_FLAGS = 0;
        @Nullable
        private PlayerConfig playerConfig;

        @Nullable
        private PlaySource playSource;

        /**
         * Defaults: referer and userAgent start empty, sourceKey, extraInfo, tag, headers and
         * playerCallback start null, both buffer bounds start at 0, and fast open starts enabled
         * while every other boolean starts false.
         */
        private String referer = "";
        private boolean enableCacheFile;
        private boolean enableProxy;
        private int bufferMinMs = 0;
        private int bufferMaxMs = 0;
        private String sourceKey;
        private JSONObject extraInfo;
        private boolean enableFastOpen = true;

        /**
         * Public field, read directly by the options constructor rather than through a static
         * accessor like every other value.
         */
        public int flags = DEFAULT_FLAGS;

        private boolean keepAlive;
        private boolean autoStart;
        private boolean muted;
        private boolean loopPlayback;
        private boolean preloadEnabled;
        /**
         * Defaults to 1000 and is copied unchecked, so zero or negative values reach the options
         * object as given.
         */
        private int timeoutMs = 1000;
        private Map<String, String> headers;

        /**
         * Static accessors take the builder as an argument and return stored values as is, null
         * included; the options constructor reads every private builder field through them.
         */
        public static PlaySource getPlaySource(Builder builder) {
            return builder.playSource;
        }

        public static PlayerConfig getPlayerConfig(Builder builder) {
            return builder.playerConfig;
        }

        public static boolean isEnableFastOpen(Builder builder) {
            return builder.enableFastOpen;
        }

        public Builder setPlayerConfig(PlayerConfig playerConfig) {
            this.playerConfig = playerConfig;
            return this;
        }

        public Builder setLoopPlayback(boolean loopPlayback) {
            this.loopPlayback = loopPlayback;
            return this;
        }

        public Builder setPreloadEnabled(boolean preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * Keeps the caller's map itself; options built later share it, so changes the caller makes
         * to the map afterwards are visible through their headers field.
         */
        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }


        private boolean enableHardwareDecode;
        private boolean enableBackground;
        private boolean enableSei;
        private boolean enableAudioOnly;
        private boolean enableSubtitle;
        private boolean enableLowLatency;
        private boolean enableAbr;

        private String userAgent = "";

        private boolean enableMultiPath;
        private boolean enableRetry;

        @Nullable
        private String tag;
        private boolean enableStatistics;
        private boolean enableDebugLog;
        private com.kwai.video.waynelive.wayneplayer.callback.PlayerCallback playerCallback;


        public Builder setPlayerCallback(com.kwai.video.waynelive.wayneplayer.callback.PlayerCallback playerCallback) {
            this.playerCallback = playerCallback;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * Each call makes a new options object from current builder state; later setter calls do
         * not change options already built, apart from changes inside shared objects such as the
         * headers map.
         */
        public LivePlayerOptions build() {
            return new LivePlayerOptions(this);
        }

        public static boolean isAutoStart(Builder builder) {
            return builder.autoStart;
        }

        public static boolean isMuted(Builder builder) {
            return builder.muted;
        }

        public static boolean isLoopPlayback(Builder builder) {
            return builder.loopPlayback;
        }

        public static boolean isPreloadEnabled(Builder builder) {
            return builder.preloadEnabled;
        }

        public static int getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static boolean isEnableSei(Builder builder) {
            return builder.enableSei;
        }

        public static boolean isEnableAudioOnly(Builder builder) {
            return builder.enableAudioOnly;
        }

        public static boolean isEnableAbr(Builder builder) {
            return builder.enableAbr;
        }

        public static boolean isEnableSubtitle(Builder builder) {
            return builder.enableSubtitle;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static boolean isEnableLowLatency(Builder builder) {
            return builder.enableLowLatency;
        }

        public static String getReferer(Builder builder) {
            return builder.referer;
        }

        public static boolean isEnableCacheFile(Builder builder) {
            return builder.enableCacheFile;
        }

        public static boolean isEnableProxy(Builder builder) {
            return builder.enableProxy;
        }

        public static JSONObject getExtraInfo(Builder builder) {
            return builder.extraInfo;
        }

        public static boolean isEnableBackground(Builder builder) {
            return builder.enableBackground;
        }

        public static boolean isEnableMultiPath(Builder builder) {
            return builder.enableMultiPath;
        }

        public static boolean isEnableHardwareDecode(Builder builder) {
            return builder.enableHardwareDecode;
        }

        public static boolean isEnableRetry(Builder builder) {
            return builder.enableRetry;
        }

        public static int getBufferMinMs(Builder builder) {
            return builder.bufferMinMs;
        }

        public static int getBufferMaxMs(Builder builder) {
            return builder.bufferMaxMs;
        }

        public static String getSourceKey(Builder builder) {
            return builder.sourceKey;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static boolean isEnableStatistics(Builder builder) {
            return builder.enableStatistics;
        }

        public static boolean isEnableDebugLog(Builder builder) {
            return builder.enableDebugLog;
        }

        public static com.kwai.video.waynelive.wayneplayer.callback.PlayerCallback getPlayerCallback(Builder builder) {
            return builder.playerCallback;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static boolean isKeepAlive(Builder builder) {
            return builder.keepAlive;
        }
    }

    @Nullable
    public final PlaySource playSource;

    @Nullable
    public final PlayerConfig playerConfig;
    public final boolean enableSei;
    public final boolean enableAudioOnly;
    public final boolean enableAbr;
    public final boolean enableSubtitle;
    public final boolean enableLowLatency;
    public final String referer;
    public final boolean enableHardwareDecode;
    public final boolean enableBackground;
    public final boolean enableMultiPath;
    public final boolean enableRetry;
    public final String userAgent;
    public final int bufferMinMs;
    public final int bufferMaxMs;
    public final String sourceKey;

    /**
     * This field and the other non-final ones below, such as enableFastOpen, playerCallback,
     * headers and timeoutMs, can still be reassigned on an options object after build, unlike the
     * final fields.
     */
    public boolean enableCacheFile;
    public boolean enableProxy;
    public final JSONObject extraInfo;
    public boolean enableFastOpen;
    public final int flags;
    @Nullable
    public final String tag;
    public boolean enableStatistics;
    public boolean enableDebugLog;
    public com.kwai.video.waynelive.wayneplayer.callback.PlayerCallback playerCallback;


    public boolean keepAlive;
    public boolean autoStart;
    public boolean muted;
    public boolean loopPlayback;
    public boolean preloadEnabled;
    public Map<String, String> headers;


    /**
     * This 1000 is always overwritten by the constructor with the builder's timeoutMs, whose own
     * default is also 1000.
     */
    public int timeoutMs = 1000;


    private LivePlayerOptions(Builder builder) {
        // The static accessors are called through the builder instance; Java binds them
        // statically, so the argument, not the receiver, supplies each value.
        playSource = builder.getPlaySource(builder);
        playerConfig = builder.getPlayerConfig(builder);
        enableBackground = builder.isEnableBackground(builder);
        // SEI is kept only when requested and SystemUtil.isSdkAtLeast passes for
        // Build.VERSION_CODES.M, API level 23; a request on a device that fails that check yields
        // false.
        enableSei = builder.isEnableSei(builder) && SystemUtil.isSdkAtLeast(Build.VERSION_CODES.M);
        enableAudioOnly = builder.isEnableAudioOnly(builder);
        enableAbr = builder.isEnableAbr(builder);
        enableSubtitle = builder.isEnableSubtitle(builder);
        userAgent = builder.getUserAgent(builder);
        enableLowLatency = builder.isEnableLowLatency(builder);
        referer = builder.getReferer(builder);
        enableCacheFile = builder.isEnableCacheFile(builder);
        enableProxy = builder.isEnableProxy(builder);
        extraInfo = builder.getExtraInfo(builder);
        enableFastOpen = builder.isEnableFastOpen(builder);
        enableMultiPath = builder.isEnableMultiPath(builder);
        enableHardwareDecode = builder.isEnableHardwareDecode(builder);
        enableRetry = builder.isEnableRetry(builder);
        bufferMinMs = builder.getBufferMinMs(builder);
        bufferMaxMs = builder.getBufferMaxMs(builder);
        // Unlike the other builder values, apart from SEI, the source key is passed through
        // StringUtil.normalize rather than stored as given; its builder default is null.
        sourceKey = StringUtil.normalize(builder.getSourceKey(builder));
        flags = builder.flags;
        tag = builder.getTag(builder);
        enableStatistics = builder.isEnableStatistics(builder);
        enableDebugLog = builder.isEnableDebugLog(builder);
        playerCallback = builder.getPlayerCallback(builder);
        headers = builder.getHeaders(builder);
        keepAlive = builder.isKeepAlive(builder);
        autoStart = builder.isAutoStart(builder);
        muted = builder.isMuted(builder);
        loopPlayback = builder.isLoopPlayback(builder);
        preloadEnabled = builder.isPreloadEnabled(builder);

        timeoutMs = builder.getTimeoutMs(builder);
    }
}
