/*
 * Every method prefixes the tag, so "Login" is logged under "EPassport.Login".
 */
package com.meituan.epassport.base.utils;

import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * SDK logging to logcat, under an "EPassport." tag prefix.
 */
public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4542357298768959648L);
    }

    public static void e(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e("EPassport." + tag, String.valueOf(message));
    }

    public static void logError(String tag, Throwable e) {
        // logError logs at error level and logException at warning level, each with the
        // throwable's stack trace.
        Log.e("EPassport." + tag, String.valueOf(e), e);
    }

    public static void logException(String tag, Throwable e) {
        Log.w("EPassport." + tag, String.valueOf(e), e);
    }

    public static void log(String tag, String message) {
        Log.d("EPassport." + tag, String.valueOf(message));
    }
}
