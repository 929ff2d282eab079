package com.rentenia.android.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the KL widgets.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 1 dp at 2.625
        // gives 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
