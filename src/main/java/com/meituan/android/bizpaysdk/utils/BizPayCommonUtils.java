package com.meituan.android.bizpaysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Small helpers: a map value with a default, the app's version name.
 */
public final class BizPayCommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(7185569418406627412L);
    }

    private BizPayCommonUtils() {
    }

    /** The value under key, or defaultValue when the map is null or has no (or a null) value. */
    public static Object getMapValue(Map<String, ?> map, String key, Object defaultValue) {
        // A null key also yields the default.
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * "None" both when the lookup fails (a null context included) and when the app has no version
     * name.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "None" : info.versionName;
        } catch (Exception e) {
            return "None";
        }
    }
}
