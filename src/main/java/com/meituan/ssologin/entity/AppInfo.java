/*
 * Keeps app and device identity in one shared INSTANCE. The constructor sets defaults, intiAppInfo
 * reads the host app's version name from the PackageManager, and setters fill in the client id,
 * device id and host app id. Every field is public, so a change made by any caller is seen by all
 * readers of INSTANCE. appVersion stays null until intiAppInfo has run.
 */
package com.meituan.ssologin.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.utils.LogUtils;

public class AppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6961285177708916355L);
    }

    /**
     * Created when the class loads, so the constructor and its LogUtils.getDeviceId call run on
     * first use of AppInfo.
     */
    public static AppInfo INSTANCE = new AppInfo();

    public String appVersion;
    public String dxClientId;
    public String deviceId;
    public int hostAppId;
    public String defaultDeviceId;

    public AppInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfo.changeQuickRedirect;
        // If PatchProxy holds a replacement for this constructor, it runs instead and the defaults
        // below are not set.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9816199)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9816199);
            return;
        }
        dxClientId = "YOUR_DX_CLIENT_ID";
        deviceId = "";
        // Stays -1 until setHostAppId is called.
        hostAppId = -1;
        defaultDeviceId = LogUtils.getDeviceId();
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDefaultDeviceId() {
        return defaultDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDxClientId() {
        return dxClientId;
    }

    public int getHostAppId() {
        return hostAppId;
    }

    public String getVersion() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15515838)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15515838);
        }
        // Fixed value, independent of appVersion, which comes from the host package.
        return "Android 2.8.0.2";
    }

    public void intiAppInfo(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = AppInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12978099)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12978099);
            return;
        }
        try {
            // Looks up this package's own versionName through the application context; flags 0
            // asks for no extra package data.
            appVersion = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes an unchecked exception, so callers get no checked error to
            // handle.
            throw new RuntimeException(e);
        }
    }

    public void setDeviceId(String deviceId) {
        Object[] os = {deviceId};
        ChangeQuickRedirect changeQuickRedirect = AppInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15984179)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15984179);
            return;
        }
        // Null or empty ids are ignored and the previous value is kept, so through this setter
        // deviceId starts empty and can only move to a non-empty string.
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public void setDxClientId(String dxClientId) {
        this.dxClientId = dxClientId;
    }

    public void setHostAppId(int hostAppId) {
        this.hostAppId = hostAppId;
    }
}
