package com.meituan.ssologin.utils.raptor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.utils.LogUtils;

/**
 * Collects the SDK's metrics under the environment name given at init; here they go to the log.
 */
public class RaptorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;
    public static String env = "";

    static {
        com.meituan.android.paladin.Paladin.record(1650637016574612993L);
    }

    public static void init(Context context, String envName) {
        appContext = context.getApplicationContext();
        env = envName;
    }

    public static void report(String key, int code, long durationMs) {
        LogUtils.log("RaptorReporter", env + " " + key + " code=" + code + " duration=" + durationMs);
    }
}
