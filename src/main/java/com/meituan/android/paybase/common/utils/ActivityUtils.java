package com.meituan.android.paybase.common.utils;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the pay screen created last (weakly, so a closed screen is not held).
 */
public final class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3916650279470427424L);
    }

    /**
     * Starts empty, so getLastCreated returns null before any screen is created.
     */
    private static WeakReference<Activity> lastCreated = new WeakReference<>(null);

    private ActivityUtils() {
    }

    public static void onActivityCreated(Activity activity) {
        // Only the latest screen is kept; once it is gone, getLastCreated returns null even if
        // older screens live.
        lastCreated = new WeakReference<>(activity);
    }

    public static Activity getLastCreated() {
        return lastCreated.get();
    }
}
