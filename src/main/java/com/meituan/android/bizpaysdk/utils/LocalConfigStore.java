package com.meituan.android.bizpaysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The SDK's stored config (Horn copies and such), in the app's shared preferences.
 */
public final class LocalConfigStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LocalConfigStore INSTANCE = new LocalConfigStore();

    static {
        com.meituan.android.paladin.Paladin.record(2807391655408271137L);
    }

    /**
     * Volatile because the getters read it without holding the init lock.
     */
    private volatile SharedPreferences preferences;
    private Context boundContext;

    public static LocalConfigStore getInstance() {
        return INSTANCE;
    }

    /** Binds the store to the app's preferences (again when the SDK is started with another app). */
    public synchronized void init(Context context) {
        // Compared by application context, so repeated init calls from activities of the same app
        // do nothing.
        if (context != null && context.getApplicationContext() != boundContext) {
            boundContext = context.getApplicationContext();
            preferences = boundContext.getSharedPreferences("mt_biz_pay_local_config", Context.MODE_PRIVATE);
        }
    }

    /** defaultValue until init has run or when nothing is stored. */
    public String getString(String key, String defaultValue) {
        // Read once into a local, so a concurrent init can't swap it between the null check and
        // the read.
        SharedPreferences sp = preferences;
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = preferences;
        if (sp != null) {
            // apply writes to disk in the background. Does nothing before init.
            sp.edit().putString(key, value).apply();
        }
    }
}
