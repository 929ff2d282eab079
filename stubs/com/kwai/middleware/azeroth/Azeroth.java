// Stand-in for Kwai's Azeroth middleware (outside code): one process-wide instance holding the
// app config it was started with, a config store and the custom event logger.
package com.kwai.middleware.azeroth;

import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.config.AzerothConfig;
import com.kwai.middleware.azeroth.config.AzerothConfigManager;
import com.kwai.middleware.azeroth.config.InitParams;
import com.kwai.middleware.azeroth.logger.AzerothLogger;
import com.kwai.middleware.azeroth.network.HostConfig;

public class Azeroth {
    private static final Azeroth INSTANCE = new Azeroth();

    private AzerothConfig config;
    private AppInfo appInfo;
    private HostConfig hostConfig;
    private final InitParams initParams = new InitParams();
    private final AzerothLogger logger = new AzerothLogger();
    private AzerothConfigManager configManager;

    public static Azeroth get() {
        return INSTANCE;
    }

    public synchronized Azeroth init(AzerothConfig config) {
        this.config = config;
        this.appInfo = config.createAppInfo();
        this.hostConfig = config.createHostConfig();
        this.configManager = new AzerothConfigManager(appInfo.getApplication());
        return this;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public HostConfig getHostConfig() {
        return hostConfig;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    /** Debug and test modes are switched on with -Dazeroth.debug / -Dazeroth.test. */
    public boolean isDebugMode() {
        return Boolean.getBoolean("azeroth.debug");
    }

    public boolean isTestMode() {
        return Boolean.getBoolean("azeroth.test");
    }

    public AzerothConfigManager getConfigManager() {
        if (configManager == null) {
            throw new IllegalStateException("Azeroth is not initialized");
        }
        return configManager;
    }

    public AzerothLogger getLogger() {
        return logger;
    }
}
