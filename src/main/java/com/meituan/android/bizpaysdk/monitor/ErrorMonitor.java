/*
 * Reports one cashier page error as the MTBizPayError metric through CashierStepReporter, with its
 * type, name and description as tags.
 */
package com.meituan.android.bizpaysdk.monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Errors of the cashier page (e.g. certificate errors) as the MTBizPayError metric.
 */
public final class ErrorMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8837103465017793209L);
    }

    private ErrorMonitor() {
    }

    public static void report(String errorType, String errorName, String description) {
        Map<String, Object> tags = new HashMap<>();
        // A null argument becomes an empty string, so all three tags are always sent, even when
        // nothing is known about the error.
        tags.put("error_type", errorType == null ? "" : errorType);
        tags.put("error_name", errorName == null ? "" : errorName);
        tags.put("error_desc", description == null ? "" : description);
        CashierStepReporter.reportObjectMetricWithTags("MTBizPayError", null, tags);
    }
}
