// Stand-in for Meituan's CIPStorage (outside code): a named key-value channel, here kept in the
// app's SharedPreferences (one preferences file per channel), so values really persist.
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

public class CIPStorageCenter {
    public static final int MODE_MULTI_PROCESS = 2;

    private final SharedPreferences prefs;

    private CIPStorageCenter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        return instance(context, channel, 1);
    }

    /** mode picks the process sharing on a device; one preferences file serves every mode here. */
    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        return new CIPStorageCenter(context.getSharedPreferences("cips_" + channel, Context.MODE_PRIVATE));
    }

    public boolean isExist(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public int getInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean setInteger(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean setLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean setString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }
}
