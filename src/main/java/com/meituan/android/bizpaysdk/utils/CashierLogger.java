/*
 * Writes one cashier log line through MTBizPayLogger.logToLogan, prefixed with the pay session in
 * brackets so the lines of one pay can be found together.
 */
package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The cashier page's log, each line tagged with its pay session.
 */
public final class CashierLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-7906013151218093530L);
    }

    private CashierLogger() {
    }

    /**
     * A null sessionId gives the prefix "[] ". The args are passed on unchanged as the message's
     * format arguments.
     */
    public static void log(String sessionId, String message, Object... args) {
        MTBizPayLogger.logToLogan("[" + (sessionId == null ? "" : sessionId) + "] " + message, args);
    }
}
