/*
 * Records named timestamps from SystemClock.elapsedRealtime in insertion order, and attach logs
 * all of them with the activity's class name. Every method locks the class, so marks from
 * different threads can't corrupt the map.
 */
package com.sankuai.youxuan.monitor;

import android.app.Activity;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.util.AppLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the main container's lifecycle marks and logs them once the container is attached
 * after its first render.
 */
public class MonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<String, Long> marks = new LinkedHashMap<>();
    private static String attached;

    static {
        com.meituan.android.paladin.Paladin.record(-5527318063219906434L);
    }

    public static synchronized void mark(String name) {
        // Marking a name again overwrites its time but keeps its first position in the
        // LinkedHashMap.
        marks.put(name, SystemClock.elapsedRealtime());
    }

    public static synchronized void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        attached = activity.getClass().getName();
        AppLogger.log("MonitorHelper", attached + " marks " + marks);
    }

    public static synchronized Map<String, Long> getMarks() {
        // A copy is returned so callers can iterate it outside the lock.
        return new LinkedHashMap<>(marks);
    }
}
