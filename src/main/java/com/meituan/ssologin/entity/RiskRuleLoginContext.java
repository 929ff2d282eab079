/*
 * Plain holder of eight device and client strings, each with a getter and setter. Every field
 * starts null and the constructor sets nothing, so any field the caller skips stays null in the
 * request body that carries this object.
 */
package com.meituan.ssologin.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Device facts sent with every login request for the risk rules; built by LogUtils.getDeviceInfo.
 */
public class RiskRuleLoginContext {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class load, passing a fixed number to Paladin.record.
        com.meituan.android.paladin.Paladin.record(1744951543422982745L);
    }

    public String deviceId;
    public String deviceName;
    public String platform;
    public String osVersion;
    public String sdkVersion;
    public String appVersion;
    /**
     * action and type are free strings like the device fields; nothing here restricts their
     * values.
     */
    public String action;
    public String type;

    /**
     * Leaves all eight fields null; callers fill them through the setters or the public fields.
     */
    public RiskRuleLoginContext() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
