package com.meituan.android.paladin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Paladin: classes register their ids when loaded (record), and resource ids pass through
 * trace unchanged, so resource usage can be followed without changing what is loaded.
 */
public final class Paladin {
    /**
     * Synchronized because classes may load on several threads; a set, so an id recorded twice
     * counts once.
     */
    private static final Set<Long> RECORDED = Collections.synchronizedSet(new HashSet<Long>());

    private Paladin() {
    }

    public static void record(long classId) {
        RECORDED.add(classId);
    }

    /**
     * Returns resId as is, so wrapping an id changes nothing.
     */
    public static int trace(int resId) {
        return resId;
    }

    /** Asset paths pass through unchanged too. */
    public static String trace(String path) {
        return path;
    }
}
