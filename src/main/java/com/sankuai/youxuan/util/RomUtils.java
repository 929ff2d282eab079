/*
 * Each predicate tests Build.MANUFACTURER or Build.BRAND against a fixed set of lowercase names
 * through one private matcher. The checks differ only in which field they read and which names
 * they accept.
 */
package com.sankuai.youxuan.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Tells the ROM family by the build's manufacturer and brand, for reading a preinstall channel.
 */
public class RomUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4412853160917766041L);
    }

    public static boolean isHuaweiRom() {
        return is(Build.MANUFACTURER, "huawei");
    }

    public static boolean isHuaweiCompatibleRom() {
        return is(Build.BRAND, "honor") || is(Build.BRAND, "huawei");
    }

    public static boolean isAppChannelRom() {
        return is(Build.MANUFACTURER, "oppo") || is(Build.MANUFACTURER, "vivo");
    }

    public static boolean isAppChannelCompatibleRom() {
        return is(Build.BRAND, "realme") || is(Build.BRAND, "oneplus") || is(Build.BRAND, "iqoo");
    }

    public static boolean isPreinstallPathRom() {
        return is(Build.MANUFACTURER, "meizu") || is(Build.MANUFACTURER, "samsung");
    }

    public static boolean isMiuiRom() {
        return is(Build.MANUFACTURER, "xiaomi");
    }

    private static boolean is(String value, String name) {
        // The value is lowercased and then searched for the name, so a value that contains the
        // name anywhere counts as a match. An empty or null value never matches.
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(name);
    }
}
