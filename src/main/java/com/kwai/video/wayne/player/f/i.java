package com.kwai.video.wayne.player.f;

import android.content.Context;
import android.os.Build;

/**
 * Probes the device's SoC name: the SoC model on Android 12+, else the board platform property,
 * else the hardware name; "UNKNOWN" when none is known.
 */
public class i {
    public static String c(Context context) {
        String name = null;
        // Build.SOC_MODEL exists only from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            name = Build.SOC_MODEL;
        }
        if (isUnknown(name)) {
            try {
                // SystemProperties is hidden API and is reached by reflection. Any failure falls
                // through to Build.HARDWARE.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                name = (String) clazz.getMethod("get", String.class, String.class)
                        .invoke(null, "ro.board.platform", "");
            } catch (Exception e) {
                name = null;
            }
        }
        if (isUnknown(name)) {
            name = Build.HARDWARE;
        }
        return isUnknown(name) ? "UNKNOWN" : name;
    }

    private static boolean isUnknown(String name) {
        // The comparison ignores case, so "UNKNOWN" also counts as unknown.
        return name == null || name.isEmpty() || "unknown".equalsIgnoreCase(name);
    }
}
