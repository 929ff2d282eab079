// Stand-in for Meituan metrics' clock helpers (outside code).
package com.meituan.metrics.util;

import android.os.Process;
import android.os.SystemClock;

public class TimeUtil {
    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** Elapsed-realtime at which this process started. */
    public static long processStartElapsedTimeMillis() {
        return Process.getStartElapsedRealtime();
    }
}
