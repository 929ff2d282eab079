// Stand-in for the Recce views' Choreographer wrapper: only marks itself initialised.
package com.meituan.android.recce.views.base.rn.core;

public class RecceChoreographer {
    private static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
