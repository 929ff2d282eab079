/*
 * Debug logging helpers controlled by a global flag that is off by default. safeString replaces a
 * null reference with the text "null" and returns any other string unchanged.
 */
package com.meituan.android.mtplayer.video.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and mutable, so it applies to every caller. While it is false, log does nothing after
     * the redirect check.
     */
    public static boolean debugEnabled = false;

    static {
        Paladin.record(-2730259667798321006L);
    }

    public static void log(String tag, String message) {
        Object[] args = {tag, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 867150)) {
            PatchProxy.accessDispatch(args, null, redirect, 867150);
        } else if (debugEnabled) {
            safeString(message);
        }
    }

    public static String safeString(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Example: safeString(null) gives "null", and safeString("abc") gives "abc".
        return PatchProxy.isSupport(args, null, redirect, 14655557) ? (String) PatchProxy.accessDispatch(args, null, redirect, 14655557) : str == null ? "null" : str;
    }
}
