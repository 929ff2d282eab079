// Stand-in for Meituan's SoLoader (native library loader): records that it was initialised; there
// are no native libraries to unpack on this host.
package com.meituan.android.soloader;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SoLoader {
    private static volatile boolean initialized;
    private static final Set<String> LOADED = Collections.synchronizedSet(new HashSet<String>());

    public static void init(Context context, boolean nativeExopackage) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No native code on this host: the name is recorded and counts as loaded. */
    public static boolean loadLibrary(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        LOADED.add(name);
        return true;
    }

    public static boolean isLoaded(String name) {
        return LOADED.contains(name);
    }
}
