/*
 * Supplies the Azeroth middleware with app identity built from the caller's context and app key;
 * KSMediaPlayerAzerothConfig.createAppInfo creates a new one on each call. The device id comes
 * from KSMediaPlayerUtils, while user, session, country, language, sub channel and extra info all
 * return empty strings.
 */
package com.kwai.video.ksmediaplayerkit;

import android.app.Application;
import android.content.Context;

import com.kwai.middleware.azeroth.config.BaseAppInfo;

public class KSMediaPlayerAppInfo extends BaseAppInfo {
    private Context context;
    private String appKey;

    public KSMediaPlayerAppInfo(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public Application getApplication() {
        // The cast throws ClassCastException unless the context given to the constructor is itself
        // an Application, so callers must pass the application context rather than an Activity.
        return (Application)context;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getSubAppKey() {
        // The sub app key reuses the main app key.
        return appKey;
    }

    @Override
    public String getDeviceId() {
        return KSMediaPlayerUtils.getDeviceId();
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getSubChannel() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

}
