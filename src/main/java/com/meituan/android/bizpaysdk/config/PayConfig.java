package com.meituan.android.bizpaysdk.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Process-wide pay settings: debug mode, whether cashier requests prefer the shark tunnel, and the
 * pay server (Java system property bizpay.baseUrl).
 */
public final class PayConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by MTBizPayManager.enableDebugMode. MTBizPayManagerInnerProxy.isDebug is true when this
     * flag or the host delegate says debug.
     */
    public static boolean isDebug = false;
    public static boolean useSharkNetwork = true;

    static {
        com.meituan.android.paladin.Paladin.record(1952716420389612261L);
    }

    private PayConfig() {
    }

    /** The pay server's base URL, or null when none is set. */
    public static String getPayHost() {
        // The property is read on each call, so a value set later takes effect on the next call.
        return System.getProperty("bizpay.baseUrl");
    }
}
