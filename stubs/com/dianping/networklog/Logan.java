// Stand-in for Dianping's Logan (local log SDK): lines are kept in memory and go to android.util.Log.
package com.dianping.networklog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Logan {
    private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());

    public static void w(String log, int type, String[] tags) {
        LINES.add(log);
        android.util.Log.w("Logan", type + " " + log);
    }

    public static void w(String log, int type) {
        w(log, type, null);
    }

    /** What has been logged so far. */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
