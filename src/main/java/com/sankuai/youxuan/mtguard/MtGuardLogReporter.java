/*
 * Implements the MTGuard reporter callback by passing each throwable on to k.D with fixed extra
 * arguments.
 */
package com.sankuai.youxuan.mtguard;

import com.meituan.android.common.utils.mtguard.MTGLog;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reports the throwables MTGuard catches to Metrics.
 */
public class MtGuardLogReporter implements MTGLog.MTGuardLog.Reporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(8843027769021581234L);
    }

    @Override
    public void report(Throwable throwable) {
        // Any Exception thrown while reporting is swallowed here, so it never reaches the caller.
        // Errors still propagate.
        try {
            com.meituan.metrics.k.D(throwable, 1, null, false);
        } catch (Exception ignored) {
            // reporting never fails MTGuard
        }
    }
}
