/*
 * Sends click events to the "sso" statistics channel. A caller gets a parameter map from
 * createParams, adds its own entries and passes the map to reportClick.
 */
package com.meituan.ssologin.utils;

import android.content.Context;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.SsoClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Click reports of the SSO SDK to the statistics channel "sso".
 */
public class StatisticsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CHANNEL = "sso";

    static {
        com.meituan.android.paladin.Paladin.record(7760254338209851316L);
    }

    public static Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        // The client id is added only once the SDK has a config; otherwise the map starts empty.
        if (SsoClient.getInstance().getConfig() != null) {
            params.put("clientid", SsoClient.getInstance().getConfig().getClientId());
        }
        return params;
    }

    public static void reportClick(Context context, String bid, Map<String, String> params) {
        // The params are copied into an Object-valued map, the form writeModelClick takes. Any
        // Throwable raised while reporting is logged and never reaches the caller.
        try {
            Statistics.getChannel(CHANNEL).writeModelClick(String.valueOf(context), bid, new HashMap<String, Object>(params), "");
        } catch (Throwable t) {
            LogUtils.logError(t);
        }
    }
}
