// Stand-in for the Recce runtime's RecceAppUtils.
package com.meituan.android.recce.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class RecceAppUtils {
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
