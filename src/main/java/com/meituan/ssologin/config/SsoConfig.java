/*
 * Holds one process-wide integer setting in a static field, starting at 2; each setter call
 * replaces it for every later read.
 */
package com.meituan.ssologin.config;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class SsoConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int configValue;

    static {
        Paladin.record(-5387175450085986479L);
        configValue = 2;
    }

    public static int getConfigValue() {
        return configValue;
    }

    public static void setConfigValue(int configType) {
        configValue = configType;
    }

}
