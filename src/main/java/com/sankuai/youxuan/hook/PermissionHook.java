package com.sankuai.youxuan.hook;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's one way to check and request runtime permissions; a request puts the app's
 * instrumentation hooks back afterwards (the system's permission screen may replace them).
 */
public class PermissionHook {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3306155880147762283L);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        // Runs right after the request is sent. install acts only when the hooks are gone, so
        // calling it on every request never installs twice.
        HookInstaller.install(activity);
    }
}
