// Stand-in for Dianping's push service entry (obfuscated name g = DPPush): f() is the device's push
// token, o() restarts the push connection. No push server here: a restart registers the device
// (a token is made once per install and kept in SharedPreferences) and announces the token with
// the push SDK's RECEIVE_TOKEN broadcast to the app.
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class g {
    public static final String ACTION_RECEIVE_TOKEN = "com.dianping.dpmtpush.RECEIVE_TOKEN";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("dppush_standin", Context.MODE_PRIVATE);
    }

    /** The push token, or "" before the device registered. */
    public static String f(Context context) {
        return prefs(context).getString("token", "");
    }

    /** Restarts the push connection; registers the device first when it has no token. */
    public static void o(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        prefs.edit().putInt("restarts", prefs.getInt("restarts", 0) + 1).apply();
        Intent intent = new Intent(ACTION_RECEIVE_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }
}
