/*
 * Gives the player adapter the app key and app name passed to its constructor; both stay fixed for
 * the life of the object.
 */
package com.kwai.video.ksmediaplayerkit.config;

import com.kwai.video.ksmediaplayeradapter.KSMediaPlayerAdapterConfig;

public class PlayerAdapterConfig implements KSMediaPlayerAdapterConfig.Params {
    private final String appKey;
    private final String appName;

    public PlayerAdapterConfig(String appKey, String appName) {
        this.appKey = appKey;
        this.appName = appName;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppName() {
        return appName;
    }
}
