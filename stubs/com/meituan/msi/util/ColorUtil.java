// Stand-in for the MSI bridge framework's colour helper; unparsable colours give black.
package com.meituan.msi.util;

import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
