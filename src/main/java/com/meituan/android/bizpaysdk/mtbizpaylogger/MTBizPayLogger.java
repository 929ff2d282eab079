/*
 * Formats log messages and writes each line twice: once to Logan and once to the Android log under
 * the MTBizPay tag. The two public log methods differ only in the Android log level they use, warn
 * or info.
 */
package com.meituan.android.bizpaysdk.mtbizpaylogger;

import android.util.Log;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;

import java.text.MessageFormat;

/**
 * The pay SDK's log: messages in MessageFormat ({0}, {1} ...); logToCat marks lines worth a
 * report, logToLogan is the plain trace; both go to Logan and the Android log.
 */
public final class MTBizPayLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MTBizPay";
    /**
     * Passed to Logan as the tag list for every line.
     */
    private static final String[] TAGS = {"MTBizPay"};

    static {
        com.meituan.android.paladin.Paladin.record(8835214739520357011L);
    }

    private MTBizPayLogger() {
    }

    public static void logToCat(String message, Object... args) {
        String line = format(message, args);
        Logan.w(line, 3, TAGS);
        Log.w(TAG, line);
    }

    public static void logToLogan(String message, Object... args) {
        String line = format(message, args);
        Logan.w(line, 3, TAGS);
        Log.i(TAG, line);
    }

    public static void actToLogan(String message) {
        // Calls with no arguments, so the message is written as it is, without placeholder
        // substitution or quote escaping.
        logToLogan(message);
    }

    /**
     * Never returns null: a null message gives an empty string.
     */
    static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        // With no arguments the text is returned unchanged, so braces and apostrophes in it stay
        // literal.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            // MessageFormat treats a single quote as the start of a quoted section, so each one is
            // doubled to stay literal; for example, "can't {0}" with "x" becomes "can't x" and not
            // an unsubstituted string.
            return MessageFormat.format(message.replace("'", "''"), args);
        } catch (IllegalArgumentException e) {
            // A malformed pattern such as "{abc}" throws, and in that case the raw message is
            // logged instead.
            return message;
        }
    }
}
