// Stand-in for Meituan's SoLoader (native library loader): records that it was initialised; there
// are no native libraries to unpack on this host.
package com.meituan.android.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
