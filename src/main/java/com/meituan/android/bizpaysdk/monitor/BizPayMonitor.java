/*
 * Turns cashier lifecycle moments into named metrics. An entry call first stores the trade number
 * and session on both reporters, and only then reports the enter metric. Later calls pass only
 * tags and values, so they depend on that earlier entry call. Every page-load and pay-result call
 * tags whether the page ran offline; the token fallback is the only one without that tag.
 */
package com.meituan.android.bizpaysdk.monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The cashier's metrics: entry, page load, resource failures, token fallback and pay results, sent
 * through CashierMetricsReporter with the current trade and session.
 */
public final class BizPayMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2453817024931206558L);
    }

    private BizPayMonitor() {
    }

    /** A web cashier was opened for this trade and session. */
    public static void onEnterCashier(String tradeNo, String sessionId) {
        // Runs before the metric is reported, so the trade and session are already set on both
        // reporters when the enter metric goes out.
        setPay(tradeNo, sessionId);
        CashierMetricsReporter.reportMetric("CashierEnter", null);
    }

    /** A Recce cashier was opened for this trade and session. */
    public static void recordPayEntry(String tradeNo, String sessionId) {
        setPay(tradeNo, sessionId);
        CashierMetricsReporter.reportMetric("CashierRecceEnter", null);
    }

    /**
     * Writes the same pair to CashierMetricsReporter and CashierStepReporter, so metrics and step
     * reports refer to the same pay.
     */
    private static void setPay(String tradeNo, String sessionId) {
        CashierMetricsReporter.setTradeNo(tradeNo);
        CashierMetricsReporter.setSessionId(sessionId);
        CashierStepReporter.setTradeNo(tradeNo);
        CashierStepReporter.setSessionId(sessionId);
    }

    public static void onPageLoadStart(boolean offline) {
        CashierMetricsReporter.reportMetricWithTags("CashierPageLoadStart", null, tags(offline));
    }

    public static void onPageLoadEnd(boolean offline, long start, long end) {
        // The duration is end minus start as given, with no clamping; for example, start 1000 and
        // end 1350 give one value, 350.0.
        CashierMetricsReporter.reportMetricWithTags("CashierPageLoadTime", value(end - start), tags(offline));
    }

    public static void onPageLoadError(boolean offline) {
        CashierMetricsReporter.reportMetricWithTags("CashierPageLoadFailed", null, tags(offline));
    }

    public static void onResourceLoadFailed(boolean core, ArrayList<String> resources, boolean offline) {
        Map<String, String> tags = tags(offline);
        // core and offline are sent as "1" or "0" strings, not booleans.
        tags.put("core", core ? "1" : "0");
        // Uses the list's toString form, for example "[a.js, b.css]"; a null list becomes an empty
        // string, so the tag is always present.
        tags.put("resources", resources == null ? "" : resources.toString());
        CashierMetricsReporter.reportMetricWithTags("CashierResourceLoadFailed", null, tags);
    }

    /** No cashier token cookie came back; retried tells whether the request was sent again. */
    public static void onTokenFallback(boolean retried) {
        // Starts from a fresh map instead of tags(offline), so this metric carries only the
        // retried tag.
        Map<String, String> tags = new HashMap<>();
        tags.put("retried", retried ? "1" : "0");
        CashierMetricsReporter.reportMetricWithTags("CashierTokenFallback", null, tags);
    }

    public static void onPaySuccess(boolean offline) {
        CashierMetricsReporter.reportMetricWithTags("CashierPaySuccess", null, tags(offline));
    }

    public static void onPayFailed(boolean offline) {
        CashierMetricsReporter.reportMetricWithTags("CashierPayFailed", null, tags(offline));
    }

    public static void onPayCanceled(boolean offline, boolean pageLoaded) {
        Map<String, String> tags = tags(offline);
        // Only the cancel metric adds pageLoaded on top of the offline tag.
        tags.put("pageLoaded", pageLoaded ? "1" : "0");
        CashierMetricsReporter.reportMetricWithTags("CashierPayCanceled", null, tags);
    }

    /** An event of a cashier screen, to the statistics SDK. */
    public static void reportEvent(Object page, String eventName, Map<String, Object> params) {
        BizPayEventReporter.report(page, eventName, params);
    }

    /**
     * Returns a new mutable map on each call, so callers can add their own tags without affecting
     * other reports.
     */
    private static Map<String, String> tags(boolean offline) {
        Map<String, String> tags = new HashMap<>();
        tags.put("offline", offline ? "1" : "0");
        return tags;
    }

    /**
     * Wraps one long as a single-element float list; a float holds whole numbers exactly only up
     * to 16,777,216, so longer durations get rounded.
     */
    private static List<Float> value(long value) {
        List<Float> values = new ArrayList<>();
        values.add((float) value);
        return values;
    }
}
