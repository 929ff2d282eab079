// Stand-in for Meituan CIPStorage (com.meituan.android.cipstorage): key-value storage per
// channel, kept here in the app's SharedPreferences.
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

public class CIPStorageCenter {
    public static final int MODE_MULTI_PROCESS = 2;

    private final SharedPreferences preferences;

    private CIPStorageCenter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        return new CIPStorageCenter(context.getSharedPreferences("cips_" + channel, Context.MODE_PRIVATE));
    }

    public boolean setString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
