package com.sankuai.youxuan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Build facts of the installed app, read once from its ApplicationInfo when the app starts.
 */
public class AppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile boolean debuggable;

    static {
        com.meituan.android.paladin.Paladin.record(7760388131553086412L);
    }

    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Until init runs, both checks return false. A null ApplicationInfo also counts as not
        // debuggable.
        debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        return debuggable;
    }

    /**
     * Test builds are the debuggable ones.
     */
    public static boolean isTestBuild() {
        return debuggable;
    }
}
