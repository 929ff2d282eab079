package com.sankuai.youxuan;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part in the start (not a test): resolves an intent through the manifest,
 * makes the activity through the app's installed instrumentation hook (as ArbiterHook does on a
 * device) and follows the activities each one starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the launcher activity the manifest declares and follows what it opens. */
    public static ActivityController<? extends Activity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        return openAndFollow(launch);
    }

    /** Opens the intent, then each activity the opened one starts while it finishes itself. */
    public static ActivityController<? extends Activity> openAndFollow(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = open(intent);
        while (controller.get().isFinishing()) {
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            controller = open(next);
        }
        return controller;
    }

    /** Opens one intent: the activity is made by the hooked instrumentation, then created and resumed. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Activity activity = ArbiterHook.getInstrumentation().newActivity(app.getClassLoader(), component.getClassName(), intent);
        ActivityController<? extends Activity> controller = ActivityController.of(activity, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
