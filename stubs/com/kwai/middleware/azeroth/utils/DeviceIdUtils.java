// Stand-in for Azeroth's device id helper (outside code): a random id made once and kept in
// SharedPreferences.
package com.kwai.middleware.azeroth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("azeroth_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = "ANDROID_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
