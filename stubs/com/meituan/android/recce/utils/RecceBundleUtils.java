// Stand-in for the Recce runtime's RecceBundleUtils: remembers the version each bundle last ran
// with.
package com.meituan.android.recce.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceBundleUtils {
    private static final Map<String, String> VERSIONS = new ConcurrentHashMap<>();

    public static void reportBundleVersion(Context context, String bundleName, String version) {
        if (bundleName != null && version != null) {
            VERSIONS.put(bundleName, version);
        }
    }

    /** The version the bundle last ran with, or "". */
    public static String getOfflineVersion(Context context, String bundleName) {
        String version = bundleName == null ? null : VERSIONS.get(bundleName);
        return version == null ? "" : version;
    }
}
