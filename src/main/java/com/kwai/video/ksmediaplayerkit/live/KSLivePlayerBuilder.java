/*
 * Collects the settings for one live player: the context, the data source both as given and
 * wrapped as a single-url LiveUrlDataSource, request headers, the retry limit, and two engine
 * option builders. Fields are public, and setters return this so calls can be chained.
 * LiveRetryManager reads mRetryCount and mDataSource on every restart, so changes made after the
 * player is built still apply there.
 */
package com.kwai.video.ksmediaplayerkit.live;

import android.content.Context;

import com.kwai.player.PlayerConfig;
import com.kwai.video.waynelive.LivePlayerOptions;
import com.kwai.video.waynelive.datasource.LiveUrlDataSource;
import com.kwai.video.waynelive.wayneplayer.config.WayneConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Options of a live player; KSLivePlayerImpl is made from them.
 */
public class KSLivePlayerBuilder {
    public final Context mContext;
    /**
     * Never null when set through setHeaders.
     */
    public Map<String, String> mHeaders = new HashMap<>();
    public KSLiveDataSource mDataSource;
    /**
     * Null until setDataSource is called.
     */
    public LiveUrlDataSource mBaseDataSource;
    /** How often the player may restart after errors before the retry listener hears it failed. */
    public int mRetryCount = 3;
    public final ParamBuilder mBasePlayerParamBuilder = new ParamBuilder();
    public final PlayerConfig.Builder mKwaiPlayerConfigBuilder = new PlayerConfig.Builder();

    public KSLivePlayerBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * dataSource must not be null, because its url is read at once and a null throws
     * NullPointerException.
     */
    public KSLivePlayerBuilder setDataSource(KSLiveDataSource dataSource) {
        this.mDataSource = dataSource;
        this.mBaseDataSource = new LiveUrlDataSource(Collections.singletonList(dataSource.url));
        return this;
    }

    /**
     * A null argument becomes an empty map. A non-null map is kept by reference and the same
     * object goes to the param builder, so later changes to the caller's map show up in both.
     */
    public KSLivePlayerBuilder setHeaders(Map<String, String> headers) {
        this.mHeaders = headers == null ? new HashMap<String, String>() : headers;
        mBasePlayerParamBuilder.setHeaders(mHeaders);
        return this;
    }

    /**
     * No range check: with 0 or a negative value the first restart fails, and no failure is
     * reported.
     */
    public KSLivePlayerBuilder setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
        return this;
    }

    /**
     * The live options builder with the Kwai engine config and the Wayne player config.
     */
    public static class ParamBuilder extends LivePlayerOptions.Builder {
        /**
         * Null until setWayneConfig is called.
         */
        private WayneConfig wayneConfig;

        /**
         * Passes the config to the inherited setPlayerConfig of LivePlayerOptions.Builder.
         */
        public ParamBuilder setKwaiPlayerConfig(PlayerConfig config) {
            setPlayerConfig(config);
            return this;
        }

        public ParamBuilder setWayneConfig(WayneConfig config) {
            this.wayneConfig = config;
            return this;
        }

        public WayneConfig getWayneConfig() {
            return wayneConfig;
        }
    }
}
