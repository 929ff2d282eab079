// Stand-in for Meituan Kitefly's device-id utility (obfuscated name c_2): b() is the id Kitefly
// reports under, made once per install and kept in SharedPreferences.
package com.meituan.android.common.kitefly.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class c_2 {
    public static synchronized String b(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("kitefly_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
