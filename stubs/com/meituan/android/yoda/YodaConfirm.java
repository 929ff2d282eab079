// Stand-in for Meituan Yoda's verification entry (outside code). The real SDK opens its own
// verification UI (face, slider ...) for a request code and reports the response code its server
// issued. Here there is no UI: startConfirm leaves the confirmation pending, and whoever plays the
// verification UI finishes it with the response code the verification service issued (finishPending),
// cancels it (cancelPending) or fails it (failPending). Nothing is answered on its own.
package com.meituan.android.yoda;

import android.app.Activity;

import com.meituan.android.yoda.retrofit.Error;

public class YodaConfirm {
    private static YodaConfirm pending;

    public final Activity activity;
    public final YodaResponseListener listener;
    public YodaConfigBuilder uiConfig;
    public String requestCode;

    private YodaConfirm(Activity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaConfirm getInstance(Activity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    public YodaConfirm registerBusinessUIConfig(YodaConfigBuilder builder) {
        this.uiConfig = builder;
        return this;
    }

    public YodaConfirm startConfirm(String requestCode) {
        this.requestCode = requestCode;
        synchronized (YodaConfirm.class) {
            pending = this;
        }
        return this;
    }

    /** The confirmation waiting for the verification UI, or null. */
    public static synchronized YodaConfirm getPending() {
        return pending;
    }

    private static synchronized YodaConfirm takePending() {
        YodaConfirm p = pending;
        pending = null;
        return p;
    }

    public static boolean finishPending(String responseCode) {
        YodaConfirm p = takePending();
        if (p == null) {
            return false;
        }
        p.listener.onYodaResponse(p.requestCode, responseCode);
        return true;
    }

    public static boolean cancelPending() {
        YodaConfirm p = takePending();
        if (p == null) {
            return false;
        }
        p.listener.onCancel(p.requestCode);
        return true;
    }

    public static boolean failPending(int code, String message) {
        YodaConfirm p = takePending();
        if (p == null) {
            return false;
        }
        p.listener.onError(p.requestCode, new Error(code, message));
        return true;
    }
}
