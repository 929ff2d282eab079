package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Debug mode of the SDK and elapsed-time helper for its reports.
 */
public final class DebugSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2954398062104133591L);
    }

    private DebugSwitch() {
    }

    public static boolean isDebug() {
        return MTBizPayManagerInnerProxy.INSTANCE.isDebug();
    }

    /** Milliseconds since start (a System.currentTimeMillis value); -1 when start was never set. */
    public static long elapsedSince(long start) {
        // Zero or negative means the start time was never recorded, so reports get -1 rather than
        // the time since the epoch.
        if (start <= 0) {
            return -1L;
        }
        return System.currentTimeMillis() - start;
    }
}
