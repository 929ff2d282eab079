package com.kwai.video.waynelive.config;

import android.content.Context;

import com.kwai.video.wayne.extend.config.ConfigProvider;
import com.kwai.video.waynelive.WayneLiveConfig;

/**
 * Live player config by key, answered by the provider the host sets; init also sets up the live
 * players (WayneLiveConfig).
 */
public class LiveConfigManager {
    private static volatile ConfigProvider configProvider;
    private static volatile Context appContext;

    public static void setConfigProvider(ConfigProvider provider) {
        configProvider = provider;
    }

    public static void init(Context context) {
        // Keeps the application context so no activity is held, or the given context when it has
        // none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        WayneLiveConfig.init(appContext);
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static String getConfig(String key) {
        // Read once into a local so a concurrent reset cannot null it between check and call.
        ConfigProvider provider = configProvider;
        return provider == null ? null : provider.getConfig(key);
    }
}
