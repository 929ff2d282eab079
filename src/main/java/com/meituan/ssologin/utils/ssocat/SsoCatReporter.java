package com.meituan.ssologin.utils.ssocat;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.utils.raptor.RaptorReporter;

/**
 * Business metrics of the SSO calls: the result code of each call (3 = transport failure, 2 = local
 * error) and how long it took.
 */
public class SsoCatReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-260377227015998734L);
    }

    public static void report(String key, int code, long startTime) {
        RaptorReporter.report(key, code, SystemClock.uptimeMillis() - startTime);
    }

    public static void reportValue(String key, float value) {
        RaptorReporter.report(key, Math.round(value), 0);
    }
}
