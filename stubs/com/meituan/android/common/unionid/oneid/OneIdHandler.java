// Stand-in for Meituan OneId (outside code): the device's union id. The real SDK asks its server
// once; here the id is made once per install (a random UUID) and kept in SharedPreferences.
package com.meituan.android.common.unionid.oneid;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;

import java.util.UUID;

public class OneIdHandler {
    private static volatile OneIdHandler instance;
    private final Context context;
    private SharedPreferences preferences;

    private OneIdHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OneIdHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (OneIdHandler.class) {
                if (instance == null) {
                    instance = new OneIdHandler(context);
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (preferences == null) {
            preferences = context.getSharedPreferences("oneid_standin", Context.MODE_PRIVATE);
        }
    }

    public void getOneId(IOneIdCallback callback) {
        init();
        String id;
        synchronized (this) {
            id = preferences.getString("oneid", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("oneid", id).apply();
            }
        }
        if (callback != null) {
            callback.call(id);
        }
    }
}
