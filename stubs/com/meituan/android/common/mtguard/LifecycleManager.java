// Stand-in for MTGuard's activity lifecycle watcher: register() starts watching the app's
// activities; the resumed activity count is kept.
package com.meituan.android.common.mtguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleManager {
    private static volatile boolean registered;
    private static volatile int resumed;

    public static synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed++; }
            public void onActivityPaused(Activity a) { resumed--; }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public static boolean isRegistered() {
        return registered;
    }
}
