/*
 * Converts density-independent pixels to screen pixels using the display density.
 */
package com.meituan.epassport.base.utils;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4385863563361645382L);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 5dp at density 2.75 is 13.75, plus 0.5
        // gives 14.25, so 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
