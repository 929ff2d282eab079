package com.meituan.epassport.base.utils;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Checks made before a late callback touches an activity's UI.
 */
public class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4544310817098319270L);
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so callers need no separate null check.
        return activity == null || activity.isFinishing();
    }

    // Also true once the activity is destroyed.
    public static boolean isInvalid(Activity activity) {
        // The short-circuit means isDestroyed is only reached with a non-null activity.
        // isDestroyed exists from API 17.
        return isActivityFinishing(activity) || activity.isDestroyed();
    }

    public static boolean isFinishing(Activity activity) {
        return isInvalid(activity);
    }
}
