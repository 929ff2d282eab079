/*
 * Converts dp to whole pixels using the system display density.
 */
package com.meituan.android.bizpaysdk.utils;

import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * dp to pixels on this device's screen.
 */
public final class DimensionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-861730557452367015L);
    }

    private DimensionUtils() {
    }

    /**
     * Uses the system Resources density rather than an activity's. Math.round rounds halves up:
     * 16dp at density 2.75 gives 44, and 1dp at 1.5 gives 2.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
