package com.kwai.video.wayne.extend;

import android.content.Context;

import com.kwai.video.hodor.Hodor;
import com.kwai.video.player.PlayerLibraryLoader;
import com.kwai.video.wayne.extend.config.ConfigProvider;
import com.kwai.video.wayne.extend.config.WayneConfigManager;
import com.kwai.video.wayne.player.WayneInitializer;
import com.kwai.video.wayne.player.loader.LibraryLoader;
import com.kwai.video.wayne.player.logreport.b_2;

/**
 * Process-wide setup of the Wayne player: debug mode, config provider, stat logger and library
 * loader are set first, then init loads the player library and start marks the player usable.
 */
public class WaynePlayerInitializer {
    /**
     * Static and volatile: one value per process, read from any thread.
     */
    private static volatile boolean debugMode;
    private static volatile b_2 logger;
    private static volatile LibraryLoader libraryLoader;
    private static volatile Context appContext;
    private static volatile boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setConfigProvider(ConfigProvider provider) {
        WayneConfigManager.getInstance().setConfigProvider(provider);
    }

    public static void setLogger(b_2 statLogger) {
        logger = statLogger;
    }

    public static b_2 getLogger() {
        return logger;
    }

    public static void setLibraryLoader(LibraryLoader loader) {
        libraryLoader = loader;
    }

    public static LibraryLoader getLibraryLoader() {
        return libraryLoader;
    }

    public static void init(Context context) {
        // The application context is kept because this static outlives any activity. The given
        // context is used only when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // After a successful load, repeated calls do not load the library again; see
        // WayneInitializer.
        WayneInitializer.getInstance().init();
    }

    /**
     * The player counts as initialized only when init ran and the player library is loaded.
     */
    public static void start(Context context) {
        // start runs init only when no context has been stored yet.
        if (appContext == null) {
            init(context);
        }
        // Recomputed on every start, so it follows whether the library has loaded by now.
        initialized = PlayerLibraryLoader.isLoaded();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void clearCache() {
        Hodor.instance().clearCacheDir();
    }
}
