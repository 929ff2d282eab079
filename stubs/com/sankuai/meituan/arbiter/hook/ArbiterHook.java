// Stand-in for arbiter's instrumentation hook (outside code: Meituan's arbiter). On a device it
// replaces the ActivityThread's instrumentation; here the host (the launcher and the tests) makes
// activities through getInstrumentation(), which runs the added instrumentations in the order
// they were added.
package com.sankuai.meituan.arbiter.hook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class ArbiterHook {
    public interface OnErrorListener {
        void onError(Context context, String message, Throwable throwable, Bundle extras);
    }

    private static OnErrorListener onErrorListener;
    private static MTInstrumentation head;
    private static Context context;
    private static boolean debug;

    public static void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Installs a fresh hook: instrumentations added before are dropped. */
    public static synchronized void injectInstrumentationHook(Context ctx) {
        context = ctx;
        head = new MTInstrumentation();
    }

    public static synchronized void addMTInstrumentation(MTInstrumentation instrumentation) {
        if (head == null) {
            reportError("addMTInstrumentation before injectInstrumentationHook", new IllegalStateException());
            return;
        }
        MTInstrumentation last = head;
        while (last.next != null) {
            last = last.next;
        }
        last.next = instrumentation;
        if (debug) {
            Log.d("ArbiterHook", "added " + instrumentation.getClass().getName());
        }
    }

    /** The hooked instrumentation, or null before injectInstrumentationHook. */
    public static synchronized MTInstrumentation getInstrumentation() {
        return head;
    }

    static void reportError(String message, Throwable throwable) {
        if (onErrorListener != null) {
            onErrorListener.onError(context, message, throwable, null);
        }
    }
}
