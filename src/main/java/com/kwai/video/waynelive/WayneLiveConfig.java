/*
 * Process-wide static configuration for the live player. Setters store a fetcher provider, debug
 * callback, cache listener and data source factory; init keeps the application context and hands
 * the debug callback and cache listener to their managers, so those two must be set before init to
 * be forwarded by it. The fetcher provider and default player listener getters create no-op
 * fallbacks lazily and so never return null.
 */
package com.kwai.video.waynelive;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.kwai_player.KwaiPlayer;
import com.kwai.video.waynelive.cache.LiveCacheManager;
import com.kwai.video.waynelive.datasource.LiveDataSourceFactory;
import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;
import com.kwai.video.waynelive.provider.FetcherProvider;
import com.kwai.video.waynelive.provider.PlayerInitListener;
import com.kwai.video.waynelive.wayneplayer.WayneDebug;
import com.kwai.video.waynelive.wayneplayer.callback.CallbackManager;

public class WayneLiveConfig {

    private static FetcherProvider fetcherProvider;
    private static PlayerInitListener defaultPlayerListener;
    private static com.kwai.video.waynelive.wayneplayer.callback.DebugCallback debugCallback;
    private static LiveCacheManager.Listener cacheListener;
    private static LiveDataSourceFactory dataSourceFactory;
    private static Context appContext;

    public static void setFetcherProvider(@NonNull FetcherProvider fetcherProvider) {
        WayneLiveConfig.fetcherProvider = fetcherProvider;
    }

    @NonNull
    public static FetcherProvider getFetcherProvider() {
        // The fallback's fetcher factory returns null, so callers still need to handle a null
        // LiveDataSourceFetcher; it is kept and reused until setFetcherProvider replaces it.
        if (fetcherProvider == null) {

            fetcherProvider = new FetcherProvider() {
                @Nullable
                @Override
                public LiveDataSourceFetcher newLiveDataSourceFetcher() {
                    return null;
                }
            };
        }
        return fetcherProvider;
    }

    @NonNull
    public static PlayerInitListener getDefaultPlayerListener() {
        // Created on first request and then reused; both init callbacks do nothing.
        if (defaultPlayerListener == null) {
            defaultPlayerListener = new PlayerInitListener() {
                @Override
                public void onMediaPlayerInit(IKwaiMediaPlayer player) {

                }

                @Override
                public void onKwaiPlayerInit(KwaiPlayer player) {

                }

            };
        }
        return defaultPlayerListener;
    }

    public static boolean isDebugBuild() {
        boolean isDebugBuild = false;
        try {
            // Before init sets appContext this line throws NullPointerException, which the catch
            // absorbs, so the result is false.
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            // Masks out only the debuggable bit, so any flags value with that bit set gives true
            // whatever other bits are on.
            isDebugBuild = ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {

        }
        return isDebugBuild;
    }

    public static void setDebugCallback(@NonNull com.kwai.video.waynelive.wayneplayer.callback.DebugCallback debugCallback) {
        WayneLiveConfig.debugCallback = debugCallback;
    }

    public static void setCacheListener(@NonNull LiveCacheManager.Listener cacheListener) {
        WayneLiveConfig.cacheListener = cacheListener;
    }

    public static void init(@NonNull Context context) {
        // Keeps the application context instead of the one passed in, so passing an Activity does
        // not hold on to that Activity.
        appContext = context.getApplicationContext();
        if (debugCallback != null) {
            CallbackManager.getInstance().setDebugCallback(debugCallback);
        }

        if (cacheListener != null) {
            LiveCacheManager.setCacheListener(cacheListener);
        }
        // Runs after appContext is stored because isDebugBuild reads it.
        if (isDebugBuild()) {
            WayneDebug.Companion.getInstance().initialize();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setDataSourceFactory(LiveDataSourceFactory dataSourceFactory) {
        WayneLiveConfig.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Null until setDataSourceFactory is called; unlike getFetcherProvider, no fallback is
     * created.
     */
    @Nullable
    public static LiveDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
