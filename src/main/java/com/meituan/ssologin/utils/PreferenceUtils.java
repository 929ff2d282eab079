/*
 * Process-wide wrapper around one private preferences file. getInstance returns the single shared
 * object, init binds it to the file through the application context, and the typed getters and
 * setters read and write that file. Until init has run, every getter returns its default and every
 * put or remove is dropped without error.
 */
package com.meituan.ssologin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The SDK's own SharedPreferences file; init must run (SsoClient.initSdk) before the first read.
 */
public class PreferenceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FILE_NAME = "sso_login_preferences";
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile PreferenceUtils instance;
    public SharedPreferences preferences;

    static {
        com.meituan.android.paladin.Paladin.record(-4416385470862281731L);
    }

    public static PreferenceUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the preferences never hold on to an activity. Calling
        // init again only rebinds to the same file.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            // apply writes to disk in the background, but a read made right after it already
            // returns the new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        return preferences == null ? defValue : preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
