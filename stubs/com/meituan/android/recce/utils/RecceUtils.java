// Stand-in for the Recce runtime's RecceUtils: isDebug tells whether the app is a debuggable build.
package com.meituan.android.recce.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class RecceUtils {
    private RecceUtils() {
    }

    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
