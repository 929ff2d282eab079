package com.kwai.video.ksmediaplayerkit.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own stored settings: the last remote player config and manifest config, so a start
 * without Azeroth's answer still has them.
 */
public class LocalConfig {
    private static volatile SharedPreferences preferences;

    /**
     * Until init runs, get returns null and put drops the value.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("ksmediaplayer_local_config", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        SharedPreferences sp = preferences;
        return sp == null ? null : sp.getString(key, null);
    }

    public static void put(String key, String value) {
        SharedPreferences sp = preferences;
        if (sp != null) {
            // apply writes to disk in the background, and get sees the new value at once.
            sp.edit().putString(key, value).apply();
        }
    }
}
