package com.meituan.android.bizpaysdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.bizpaysdk.interfaceimpl.activity.BizPayActivityLifecycleCallbacks;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.MTBizPayCommonActivity;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The open cashier page (tracked by BizPayActivityLifecycleCallbacks) and work posted to the main
 * thread for it: reloading a URL, handling a failed app start.
 */
public final class PayPageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final PayPageManager INSTANCE = new PayPageManager();

    static {
        com.meituan.android.paladin.Paladin.record(4683401263952081517L);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BizPayActivityLifecycleCallbacks lifecycleCallbacks;
    private Application trackedApplication;

    public static PayPageManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the cashier pages of the app (once per app). */
    public synchronized void init(Application application) {
        // Init again with the same app does nothing. With a different app, the callbacks move so
        // none stay registered on the old one.
        if (application != null && application != trackedApplication) {
            if (trackedApplication != null) {
                trackedApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            trackedApplication = application;
            lifecycleCallbacks = new BizPayActivityLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /** The cashier page that is open and usable, or null. */
    public MTBizPayCommonActivity getPayActivity() {
        // Read once into a local, so the checks and the cast see the same callbacks.
        BizPayActivityLifecycleCallbacks callbacks = lifecycleCallbacks;
        // Null unless hasBizPayActivity holds and the tracked page is an MTBizPayCommonActivity.
        if (callbacks == null || !callbacks.hasBizPayActivity() || !(callbacks.bizPayActivity instanceof MTBizPayCommonActivity)) {
            return null;
        }
        return (MTBizPayCommonActivity) callbacks.bizPayActivity;
    }

    /** Loads url in the open cashier page. */
    public void reloadUrl(final String url) {
        // The page is looked up when the task runs on the main thread, not at call time. With no
        // page, the URL is only logged.
        mainHandler.post(() -> {
            MTBizPayCommonActivity activity = getPayActivity();
            if (activity == null) {
                MTBizPayLogger.logToLogan("reloadUrl, no pay page: {0}", url);
                return;
            }
            activity.loadPayUrl(url);
        });
    }

    /** A failed app start from the cashier page (extras carry the intent under err_info_intent). */
    public void handleStartActivityError(final Bundle extras) {
        // Looked up on the main thread when the task runs. With no page open, the failure is
        // dropped.
        mainHandler.post(() -> {
            Activity activity = getPayActivity();
            if (activity != null) {
                ((MTBizPayCommonActivity) activity).reportError(activity, "StartActivity Error", null, extras);
            }
        });
    }
}
