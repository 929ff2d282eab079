// Stand-in for yxcorp's system helpers (outside code).
package com.yxcorp.utility;

import android.os.Build;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
