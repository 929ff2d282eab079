package com.sankuai.youxuan.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Device and build values shared by the startup tasks, statistics and requests; null until the
 * task that learns a value sets it.
 */
public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The distribution channel the package was built for.
     */
    public static volatile String cachedNetworkInfo;
    /**
     * Each field is volatile, so a single write is seen by other threads. A group of fields set by
     * init is still not read as one consistent set.
     */
    public static volatile String channelName;
    public static volatile String businessAppName;
    public static volatile String deviceId;
    public static volatile String imei;
    public static volatile String operatorName;
    /**
     * The device uuid, once the uuid service delivered it.
     */
    public static volatile String tokenValue;
    /**
     * The push token the channel task read.
     */
    public static volatile String userId;
    public static volatile String buildNumber;
    public static volatile String versionName;
    public static volatile int versionCode;
    public static volatile String appVersion;
    public static volatile String osVersion;
    public static volatile String deviceImei;
    public static volatile String networkTypeName;
    public static volatile String networkSubTypeName;

    static {
        com.meituan.android.paladin.Paladin.record(-4826103322690047715L);
    }

    /**
     * Fills the build, system and network values (after the privacy consent).
     */
    public static void init(Context context) {
        try {
            // Flags 0 asks for the basic package info, which holds versionName and versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // On failure versionName becomes empty and versionCode keeps its earlier value, which
            // is 0 on a first run.
            versionName = "";
        }
        // Copies versionName now; a later change to versionName does not reach appVersion.
        appVersion = versionName;
        osVersion = Build.VERSION.RELEASE;
        deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network the type names keep their earlier values, which are null on a
        // first call.
        if (network != null) {
            networkTypeName = network.getTypeName();
            networkSubTypeName = network.getSubtypeName();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Can be an empty string when no operator is registered.
            operatorName = tm.getNetworkOperatorName();
        }
    }

    public static String getDeviceUuid() {
        return tokenValue;
    }

    public static void setTokenValue(String uuid) {
        tokenValue = uuid;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * The version the app reports, e.g. "1.2.0".
     */
    public static String versionTag() {
        // Null before init has run; empty when the package lookup failed.
        return versionName;
    }
}
