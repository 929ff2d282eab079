/*
 * Decides whether the app is in the background by counting started activities through application
 * lifecycle callbacks. getInstance registers the callbacks lazily, and only once the core's
 * context is an Application. Until then, each getInstance call retries and isBackground reports
 * false. At registration, the process's current importance seeds the count, because activities
 * started before registration never reach onActivityStarted.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.LiveRuntime;

/**
 * Whether the app is in the background: counts the started activities of the core's application
 * once it is known.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AppStateMonitor INSTANCE = new AppStateMonitor();

    static {
        Paladin.record(4907150212785519224L);
    }

    public volatile boolean registered;
    /**
     * Counts activities started but not yet stopped. onActivityStopped never takes it below zero.
     */
    public volatile int startedActivities;

    public static AppStateMonitor getInstance() {
        INSTANCE.ensureRegistered();
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls register the callbacks only once. registered is
     * set last, after the count is seeded.
     */
    public synchronized void ensureRegistered() {
        if (registered) {
            return;
        }
        Context context = LiveRuntime.getInstance().getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                // max keeps any count a callback has already raised. The 1 stands for activities
                // that were visible before registration, whose real number is unknown.
                startedActivities = Math.max(startedActivities, 1);
            }
            registered = true;
        }
    }

    /** False until the application is known, so figures then count as foreground. */
    public boolean isBackground() {
        return registered && startedActivities <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop whose start came before registration would otherwise push the count negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
