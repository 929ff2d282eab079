// Stand-in for the Recce runtime's RecceLog: logs to android.util.Log.
package com.meituan.android.recce.utils;

import android.util.Log;

public class RecceLog {
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String message) {
        Log.i("Recce", message);
    }
}
