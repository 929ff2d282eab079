package com.sankuai.youxuan.hook;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.youxuan.init.ArbiterSetup;

/**
 * Puts the app's instrumentation hooks back when they are missing (e.g. after a system dialog
 * such as the permission request replaced the instrumentation).
 */
public class HookInstaller {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8970021645384526657L);
    }

    public static void install(Activity activity) {
        // A null activity does nothing. Hooks already in place are left as they are, so repeated
        // calls are cheap.
        if (activity != null && ArbiterHook.getInstrumentation() == null) {
            ArbiterSetup.install(activity.getApplicationContext());
        }
    }
}
