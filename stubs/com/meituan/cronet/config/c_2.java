// Stand-in for Meituan Cronet's config manager (obfuscated name c_2): y(hostConfig) takes the
// host config and parses its default config JSON (no native Cronet engine here).
package com.meituan.cronet.config;

import org.json.JSONObject;

public class c_2 {
    private static volatile b_2 hostConfig;
    private static volatile JSONObject config;

    public static void y(b_2 host) {
        hostConfig = host;
        try {
            config = new JSONObject(host.d());
        } catch (Exception e) {
            config = null;
        }
    }

    public static b_2 getHostConfig() {
        return hostConfig;
    }

    public static JSONObject getConfig() {
        return config;
    }
}
