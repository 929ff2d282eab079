/*
 * logEvent passes its four strings straight to Analytics. logClick and logBidEvent pack lab and
 * val into a map first.
 */
package com.meituan.android.paybase.common.analyse;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Event logging of the pay base screens: page (cid), action, and two labels (lab, val), written
 * through Analytics to the "pay" statistics channel.
 */
public final class AnalyseUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2616047744006004128L);
    }

    private AnalyseUtils() {
    }

    public static void logEvent(String cid, String act, String lab, String val) {
        Analytics.logLegacyEvent(cid, act, lab, val);
    }

    public static void logClick(String cid, String act, String lab, String val) {
        // The event is typed "click"; the first and last arguments are passed as null.
        Analytics.logEventWithExtras(null, cid, act, labels(lab, val), "click", null);
    }

    public static void logBidEvent(String bid, String cid, String act, String lab, String val) {
        Analytics.logSimpleEvent(bid, cid, act, labels(lab, val));
    }

    private static Map<String, Object> labels(String lab, String val) {
        // A new map for each call, so callers never share one; null lab or val stay in it as null
        // values.
        Map<String, Object> map = new HashMap<>();
        map.put("lab", lab);
        map.put("val", val);
        return map;
    }
}
