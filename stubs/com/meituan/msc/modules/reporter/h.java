// Stand-in for MSC's logger (outside code: Meituan's MSC mini-program container, obfuscated name h).
package com.meituan.msc.modules.reporter;

import android.util.Log;

public class h {
    /** Logs a failure. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a progress message. */
    public static void p(String tag, String message) {
        Log.i(tag, message);
    }
}
