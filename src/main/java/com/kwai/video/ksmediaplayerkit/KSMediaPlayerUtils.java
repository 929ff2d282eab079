/*
 * Static helpers for the app name and the device id.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.middleware.azeroth.utils.DeviceIdUtils;

public class KSMediaPlayerUtils {
    private static volatile String appName = "";

    public static void setAppName(String name) {
        // null is stored as "" so getAppName never returns null.
        appName = name == null ? "" : name;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId(SecurityStatus.appContext);
    }
}
