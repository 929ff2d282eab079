package com.sankuai.youxuan.config;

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
    public static volatile String channelName;
    public static volatile String businessAppName;
    public static volatile String deviceId;
    public static volatile String imei;
    public static volatile String operatorName;

    static {
        com.meituan.android.paladin.Paladin.record(-4826103322690047715L);
    }
}
