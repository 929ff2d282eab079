/*
 * Checks the stored flag, takes the value from g.f as the token, and posts it on an IO thread.
 * Only a successful response sets the flag, so a report that failed or was skipped for lack of a
 * token is tried again on the next call.
 */
package com.sankuai.youxuan.push;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.retrofit.YxShellRetrofitClient;
import com.sankuai.youxuan.util.AppLogger;
import com.sankuai.youxuan.util.SharedStorageHelper;

import rx.schedulers.Schedulers;

/**
 * Reports the device's push token to the shell server once; the stored flag
 * "yxsupplier_push_token_report" says it was reported (PushTokenReceiver clears it for a new token).
 */
public class PushTokenReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PushTokenReporter INSTANCE = new PushTokenReporter();
    public static final String KEY_REPORTED = "yxsupplier_push_token_report";

    static {
        com.meituan.android.paladin.Paladin.record(-5590930624373862147L);
    }

    public void reportPushToken(final Context context) {
        if (SharedStorageHelper.getBoolean2(context, KEY_REPORTED, false)) {
            return;
        }
        String token = com.dianping.base.push.pushservice.g.f(context);
        // A null or empty value ends the call without sending a request or setting the flag.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The request runs on Schedulers.io. Success stores TRUE under KEY_REPORTED, which stops
        // later calls. An error is only logged at debug level and leaves the flag unset.
        YxShellRetrofitClient.getInstance().apiService.reportPushToken(new PushBodyItem(token))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> SharedStorageHelper.setBoolean2(context, KEY_REPORTED, Boolean.TRUE),
                        error -> AppLogger.d("PushTokenReporter", "report failed: " + error));
    }
}
