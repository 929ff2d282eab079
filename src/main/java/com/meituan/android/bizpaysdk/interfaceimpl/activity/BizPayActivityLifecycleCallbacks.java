/*
 * When registered as Application.ActivityLifecycleCallbacks, tracks the latest activity whose
 * simple class name contains "MTBizPayCommonActivity", so callers can ask whether such an activity
 * is still usable. Every lifecycle callback except onActivitySaveInstanceState passes the activity
 * through isCommonActivity and, on a match, stores it in bizPayActivity. hasBizPayActivity reads
 * that field and runs isActivityValid on it, which rejects null, finishing and destroyed
 * activities.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizPayActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Every method below first calls PatchProxy.isSupport with its arguments, this object, this
     * field and a method id; when that returns true the call goes to PatchProxy.accessDispatch,
     * whose result is returned in place of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(9139193925517842264L);
    }

    public String logTag;
    public String commonActivityName;
    /**
     * Latest matching activity seen by any callback; it starts null and no callback here sets it
     * back to null, so it can outlive its activity and must pass isActivityValid before use.
     */
    public Activity bizPayActivity;

    public BizPayActivityLifecycleCallbacks() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8410625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8410625);
            return;
        }
        this.logTag = "MTBizPayActivityLifecycleCallbacks";
        this.commonActivityName = "MTBizPayCommonActivity";
        this.bizPayActivity = null;
    }

    /**
     * Returns true only for a non-null activity that is neither finishing nor destroyed; the null
     * test comes first so the two state queries never run on null, and each rejection writes to
     * the cat log which check failed.
     */
    public boolean isActivityValid(Activity activity) {
        Object[] objArr = {activity};
        boolean booleanValue = true;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5326959)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5326959);
        }
        if (activity == null) {
            MTBizPayLogger.logToCat("{0}: activityValid ,activity = null", "MTBizPayActivityLifecycleCallbacks");
        } else if (activity.isFinishing()) {
            MTBizPayLogger.logToCat("{0}: activityValid ,activity = isFinishing", "MTBizPayActivityLifecycleCallbacks");
        } else if (activity.isDestroyed()) {
            MTBizPayLogger.logToCat("{0}: activityValid ,activity = isDestroyed", "MTBizPayActivityLifecycleCallbacks");
        } else {
            return booleanValue;
        }
        booleanValue = false;
        return booleanValue;
    }

    public boolean hasBizPayActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8440768)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8440768);
        }
        // A null field short-circuits to false without a cat reason; either way the answer goes to
        // the Logan log on each call.
        boolean isActivityValid = bizPayActivity == null ? false : isActivityValid(bizPayActivity);
        MTBizPayLogger.logToLogan("{0},hasBizPayActivity, {1}", "MTBizPayActivityLifecycleCallbacks", isActivityValid);
        return isActivityValid;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {activity, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16353691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16353691);
            return;
        }
        // Created, started, resumed, paused, stopped and destroyed all store a matching activity,
        // so with two open instances the field ends on whichever had the most recent event.
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13772958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13772958);
            return;
        }
        // Destruction stores the reference too; hasBizPayActivity later rejects it through the
        // isDestroyed check.
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2908894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2908894);
            return;
        }
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3794543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3794543);
            return;
        }
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    /**
     * Saving instance state leaves bizPayActivity untouched and makes no PatchProxy check.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 351958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 351958);
            return;
        }
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3797812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3797812);
            return;
        }
        if (isCommonActivity(activity)) {
            bizPayActivity = activity;
        }
    }

    /**
     * Matches by substring of the simple class name: "MTBizPayCommonActivity" and a subclass named
     * "MTBizPayCommonActivityV2" both return true, while an anonymous class, whose simple name is
     * empty, returns false.
     */
    public final boolean isCommonActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11965219)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11965219);
        }
        if (activity == null) {
            return false;
        }
        if (activity.getClass().getSimpleName().contains("MTBizPayCommonActivity")) {
            return true;
        }
        return false;
    }
}
