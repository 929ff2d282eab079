// Stand-in for the Recce runtime's RecceEnvUtils: main-thread helpers and two switches
// (Choreographer use, asynchronous reporting), both off unless the host app turns them on.
package com.meituan.android.recce.utils;

import android.os.Handler;
import android.os.Looper;

public class RecceEnvUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean choreographerEnabled;
    private static volatile boolean asyncReport;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertOnMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Expected to run on the main thread");
        }
    }

    public static void postToMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static boolean isChoreographerEnabled() {
        return choreographerEnabled;
    }

    public static void setChoreographerEnabled(boolean enabled) {
        choreographerEnabled = enabled;
    }

    public static boolean shouldReportAsync() {
        return asyncReport;
    }

    public static void setAsyncReport(boolean async) {
        asyncReport = async;
    }
}
