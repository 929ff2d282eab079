// Stand-in for Azeroth's app description (outside code).
package com.kwai.middleware.azeroth.config;

import android.app.Application;

public interface AppInfo {
    Application getApplication();

    String getAppKey();

    String getSubAppKey();

    String getDeviceId();

    String getUserId();

    String getSessionId();

    String getCountry();

    String getLanguage();

    String getSubChannel();

    String getExtraInfo();
}
