/*
 * Uses ActivityManager and KeyguardManager to decide whether the app's own process is hidden from
 * the user. The single static method finds the running process whose name equals the package name.
 * It then combines that process's importance with the keyguard state.
 */
package com.meituan.android.bizpaysdk.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class AppForegroundUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-7422674430288595317L);
    }

    /**
     * Returns true when the app's process is neither foreground nor visible, or the screen is locked;
     * also true when the keyguard or process list is unavailable.
     */
    public static boolean isAppInForeground(Context context) {
        boolean result = true;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patched result is returned and
        // the body below is skipped. The same guard opens most methods in these files.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7205949)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7205949)).booleanValue();
        } else if (context == null) {
            // A null context gives false, the opposite of the default true used when the activity
            // service is missing.
            return false;
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return true;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
            // getRunningAppProcesses can throw. The throwable is printed, the list stays null, and
            // result therefore stays true.
            try {
                appProcesses = activityManager.getRunningAppProcesses();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (keyguardManager != null && appProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = appProcesses.iterator();
                ActivityManager.RunningAppProcessInfo appProcess = null;
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = it.next();
                    if (TextUtils.equals(info.processName, context.getPackageName())) {
                        appProcess = info;
                        break;
                    }
                }
                // If no entry carries the package name as its process name, the method returns
                // false.
                if (appProcess == null) {
                    return false;
                }
                // 100 and 200 are RunningAppProcessInfo.IMPORTANCE_FOREGROUND and
                // IMPORTANCE_VISIBLE. Any other importance counts as background, for example 400
                // for a cached process.
                boolean isBackground = appProcess.importance != 100 && appProcess.importance != 200;
                // result becomes false only when the process is foreground or visible and the
                // keyguard is not restricting input. For example, importance 100 with a locked
                // screen still returns true.
                boolean isLock = keyguardManager.inKeyguardRestrictedInputMode();
                if (!isBackground && !isLock) {
                    result = false;
                }
            }
            return result;
        }
    }
}
