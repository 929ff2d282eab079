// Stand-in for arbiter's debug helpers (outside code): timing of hook sections, logged in debug.
package com.sankuai.meituan.arbiter.hook;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    private static final Map<String, Long> begins = new HashMap<>();

    public static synchronized void debugExecTimeBegin(String section) {
        begins.put(section, SystemClock.elapsedRealtime());
    }

    public static synchronized void debugExecTimeEnd(String section) {
        Long begin = begins.remove(section);
        if (begin != null) {
            Log.d("ArbiterHook", section + " took " + (SystemClock.elapsedRealtime() - begin) + " ms");
        }
    }
}
