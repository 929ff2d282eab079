// Stand-in for Meituan's badge library entry (obfuscated name b_2): r(app, environment, config)
// installs the library; the environment's values are read when a badge report is made.
package com.meituan.android.common.badge;

import android.app.Application;

import com.meituan.android.common.badge.h.a_2;

public class b_2 {
    private static volatile c_2 environment;
    private static volatile a_2 config;

    public static void r(Application application, c_2 env, a_2 badgeConfig) {
        environment = env;
        config = badgeConfig;
    }

    public static c_2 getEnvironment() {
        return environment;
    }

    public static a_2 getConfig() {
        return config;
    }
}
