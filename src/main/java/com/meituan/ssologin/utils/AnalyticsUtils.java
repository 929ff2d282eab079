package com.meituan.ssologin.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Page events of the login screens, sent through the statistics channel like the SDK's clicks.
 */
public class AnalyticsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2273671148019960383L);
    }

    /**
     * Labels every event carries: the client id of the SDK configuration.
     */
    public static Map<String, String> createLabs() {
        return StatisticsUtils.createParams();
    }

    public static void logEvent(Context context, String cid, String bid, Map<String, String> labs) {
        Map<String, String> params = labs != null ? labs : createLabs();
        if (cid != null && !cid.isEmpty()) {
            params.put("cid", cid);
        }
        StatisticsUtils.reportClick(context, bid, params);
    }
}
