/*
 * Wraps android.util.Log at debug, info, warn and error levels. d is an alias for debug, and log
 * writes at info level.
 */
package com.sankuai.youxuan.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * App-wide log helper; every line goes to the Android log under the caller's tag.
 */
public class AppLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4412963807155274319L);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        // The throwable's stack trace is written along with the error message.
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
