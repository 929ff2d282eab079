/*
 * Holds the player kit's process-wide setup and shared static state. initialize sets up Azeroth,
 * Kanas, logging and the Wayne VOD and live extensions in order, then finishes player setup
 * (network receiver, remote config sync, manifest store, adapter config) on a background executor
 * when called on the main thread, or inline otherwise. Config sync applies the ksvodplayer remote
 * config once and then again on each change. The other classes reach config lookups, the default
 * value and native library loading through its static helpers, and isEnabled reports whether Wayne
 * has initialized.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.AsyncExecutor;
import com.kwai.middleware.azeroth.config.ConfigChangeListener;
import com.kwai.video.hodor.HodorConfig;
import com.kwai.video.ksmediaplayeradapter.KSMediaPlayerAdapterConfig;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.Logger.LoggerManager;
import com.kwai.video.ksmediaplayerkit.Utils.NetworkReceiver;
import com.kwai.video.ksmediaplayerkit.config.ConfigManager;
import com.kwai.video.ksmediaplayerkit.config.LocalConfig;
import com.kwai.video.ksmediaplayerkit.config.LogConfig;
import com.kwai.video.ksmediaplayerkit.config.PlayerAdapterConfig;
import com.kwai.video.ksmediaplayerkit.manifest.ManifestStore;
import com.kwai.video.wayne.extend.WaynePlayerInitializer;
import com.kwai.video.wayne.extend.config.ConfigProvider;
import com.kwai.video.wayne.extend.config.WayneConfigManager;
import com.kwai.video.waynelive.WayneLiveConfig;
import com.kwai.video.waynelive.config.LiveConfigManager;
import com.meituan.android.paladin.Paladin;
import com.yxcorp.utility.GlobalContext;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SecurityStatus {
    /**
     * Set during initialize before Azeroth starts; null until then.
     */
    public static Context appContext = null;
    /**
     * Read by LivePlayerStatReporter when it reports play-finished events.
     */
    public static AtomicInteger securityStatus = new AtomicInteger(0);
    // 是否使能HW_DEC_PLAY_SCENE
    public static int enableHwDecPlayScene = 0;
    public static boolean initialized = false;

    /**
     * Public entry used by the config change listener; parseConfig changes only the HW-dec flag.
     */
    public static void applyConfig(String config) {
        parseConfig(config);
    }

    /**
     * Runs after the synchronous part of initialize, possibly on a background thread, so Azeroth
     * is already initialized when setupConfigSync queries it.
     */
    private static void setupPlayer(Context context, String appKey, String appName) {
        NetworkReceiver.getInstance().register(context);
        setupConfigSync();
        ManifestStore.getInstance().load();

        KSMediaPlayerAdapterConfig.init(context, new PlayerAdapterConfig(appKey, appName));
    }

    private static void setupConfigSync() {
        // Wayne's config manager resolves each key through Azeroth.get() at lookup time.
        WayneConfigManager.getInstance().setConfigProvider(new ConfigProvider() {
            @Override
            public String getConfig(String key) {
                return Azeroth.get().getConfigManager().getConfig(key);
            }
        });

        // Applies the value present now to ConfigManager, the manifest store and the HW-dec flag;
        // the listener below handles later values.
        String value = Azeroth.get().getConfigManager().getConfig("ksvodplayer");
        ConfigManager.getInstance().reload();
        ManifestStore.getInstance().updateConfig(value);
        parseConfig(value);

        Azeroth.get().getConfigManager().addConfigListener("ksvodplayer", new ConfigChangeListener() {
            @Override
            public void onConfigChanged(String data) {
                KSMediaLogger.info("KSMConfInternal", "onConfigChanged");
                ManifestStore.getInstance().updateConfig(data);
                WayneConfigManager.getInstance().updateConfig("ksvodplayer", data);
                ConfigManager.getInstance().reload();
                applyConfig(data);
            }
        });
    }

    public static void initialize(@NonNull Context context, String appkey, String appName, boolean enableDebug) {
        long begin = System.currentTimeMillis();
        GlobalContext.setContext(context);
        KSMediaPlayerUtils.setAppName(appName);
        LocalConfig.init(context);
        appContext = context;
        // Must come before setupPlayer and the config helpers, which all call
        // Azeroth.get().getConfigManager().
        Azeroth.get().init(new KSMediaPlayerAzerothConfig(context, appkey));
        Kanas.get().startWithConfig(new KanasConfigDelegate(
                KanasConfig.builder().oaid(EmptyValueSupplier.INSTANCE).build()));
        LoggerManager.getInstance().setLogger(new VpStatReporter(context));
        LogConfig.init();

        // Wayne and the live extensions are set up synchronously on the calling thread, before the
        // possibly asynchronous player setup.
        initExtensions(context, enableDebug);

        // on the main thread the remaining setup runs in the background
        if (isMainThread()) {
            // initialize returns before this task finishes, so players built right away may still
            // see the HW-dec flag at its default of 0.
            AsyncExecutor.execute(new SetupPlayerTask(context, appkey, appName));
        } else {
            setupPlayer(context, appkey, appName);
        }
    }

    public static void clearCache() {
        WaynePlayerInitializer.clearCache();
    }

    /**
     * Malformed or null JSON is printed and ignored, leaving the flag unchanged, as does a root
     * without a config object; a config object that lacks the key resets the flag to 0, e.g.
     * {"config":{"enableHwDecPlayScene":1}} sets it to 1.
     */
    private static void parseConfig(String jsonString) {
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            JSONObject configObject = rootObject.optJSONObject("config");
            if (configObject != null) {
                enableHwDecPlayScene = configObject.optInt("enableHwDecPlayScene", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initExtensions(Context context, boolean enableDebug) {
        WaynePlayerInitializer.setDebugMode(enableDebug);
        WaynePlayerInitializer.setConfigProvider(ConfigLookup.INSTANCE);
        WaynePlayerInitializer.setLogger(new VpStatReporter(context));
        WaynePlayerInitializer.setLibraryLoader(NativeLibraryLoader.INSTANCE);
        // Init and start run in that order, after the provider, logger and loader are installed,
        // so both calls see them.
        WaynePlayerInitializer.init(context);
        WaynePlayerInitializer.start(context);
        initLiveExtensions(context);
    }

    private static void initLiveExtensions(Context context) {
        // Live player stats go to LivePlayerStatReporter, and live config lookups go through
        // ConfigStringLookup.
        WayneLiveConfig.setDebugCallback(new LivePlayerStatReporter(context));
        LiveConfigManager.setConfigProvider(ConfigStringLookup.INSTANCE);
        LiveConfigManager.init(context);
    }

    public static void setCacheV2MaxBytes(long bytes) {
        // The limit is passed straight to Hodor's cache v2 scope with no bounds check here.
        HodorConfig.setCacheV2ScopeMaxBytes(bytes);
    }

    public static boolean isEnabled() {
        // The builder and cache facades gate their work on this.
        return WaynePlayerInitializer.isInitialized();
    }

    private static boolean isMainThread() {
        // Threads without a looper get null from myLooper and so count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static String emptyString() {
        return "";
    }

    private static String readConfigValue(String key) {
        return Azeroth.get().getConfigManager().getConfig(key);
    }

    private static void loadKwaiPlayerLibrary(String name) throws UnsatisfiedLinkError, SecurityException {
        com.kwai.video.player.PlayerLibraryLoader.loadLibrary("kwaiplayer_aio");
    }

    /**
     * Runs only the player setup part of initialize, so Azeroth must already be initialized by the
     * caller.
     */
    public static void initWithConfig(Context context, String appKey, String appName) {
        setupPlayer(context, appKey, appName);
    }

    public static String getConfig(String key) {
        // getConfig and getStringConfig both read Azeroth's config manager by key, through
        // separate helpers with the same body.
        return fetchConfigValue(key);
    }

    public static String getDefaultValue() {
        return emptyString();
    }

    public static void loadNativeLibrary(String name) {
        // UnsatisfiedLinkError and SecurityException from the load propagate to Wayne unchanged.
        loadKwaiPlayerLibrary(name);
    }

    public static String getStringConfig(String key) {
        return readConfigValue(key);
    }

    private static String fetchConfigValue(String key) {
        return Azeroth.get().getConfigManager().getConfig(key);
    }

}
