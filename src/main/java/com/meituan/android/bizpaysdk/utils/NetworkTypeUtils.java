/*
 * Classifies the active network as "wifi", "mobile", "other" or "none" from ConnectivityManager's
 * active NetworkInfo, and returns "unknown" when the lookup throws.
 */
package com.meituan.android.bizpaysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The kind of network the device is on: wifi, mobile, other or none.
 */
public final class NetworkTypeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4455618617016399233L);
    }

    private NetworkTypeUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Connected types other than wifi and mobile, such as ethernet, fall here.
            return "other";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
