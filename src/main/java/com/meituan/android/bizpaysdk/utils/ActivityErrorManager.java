/*
 * Links each pay screen to the error reporter that handles its errors. Lookups give that reporter
 * while the screen is still referenced elsewhere.
 */
package com.meituan.android.bizpaysdk.utils;

import android.app.Activity;

import com.meituan.android.bizpaysdk.delegate.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Which error reporter handles the errors of a pay screen (kept only while the screen lives).
 */
public final class ActivityErrorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ActivityErrorManager INSTANCE = new ActivityErrorManager();

    static {
        com.meituan.android.paladin.Paladin.record(-3190512764025385012L);
    }

    /**
     * Weak keys let an entry disappear once its activity is garbage collected; nothing removes
     * entries explicitly.
     */
    private final Map<Activity, ErrorReporter> reporters = new WeakHashMap<>();

    public static ActivityErrorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity, ErrorReporter reporter) {
        // Null arguments are ignored, and registering the same activity again replaces its
        // reporter.
        if (activity != null && reporter != null) {
            reporters.put(activity, reporter);
        }
    }

    public synchronized ErrorReporter getReporter(Activity activity) {
        // Returns null for a null activity and for one that was never registered.
        return activity == null ? null : reporters.get(activity);
    }
}
