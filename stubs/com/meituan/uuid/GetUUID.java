// Stand-in for Meituan's device UUID SDK: a random id made once per app install and kept in
// SharedPreferences.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("uuid_standin", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
