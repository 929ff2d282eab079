// Stand-in for Meituan's MTGuard security SDK: init() starts it (no native guard here).
package com.meituan.android.common.mtguard;

import android.content.Context;

public class MTGuard {
    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
