/*
 * Decides whether network use is allowed from the debuggable check and a static switch, without
 * querying connectivity.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkUtils {

    public static boolean isNetworkUsable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5666034)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5666034);
        }
        // When DebugUtils.isDebuggable returns false the result is true; otherwise it is the value
        // of allowOffline.
        return !DebugUtils.isDebuggable(context) || allowOffline;
    }

    /**
     * Public and mutable; setting it to false makes isNetworkUsable return false whenever
     * isDebuggable is true.
     */
    public static boolean allowOffline = true;

    static {
        Paladin.record(-6788722232216383258L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
