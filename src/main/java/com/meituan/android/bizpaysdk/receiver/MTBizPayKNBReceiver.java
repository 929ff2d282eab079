/*
 * One receiver shared by every cashier page. It is registered on the app's LocalBroadcastManager
 * while a count of register calls stays above zero. Pages place a listener under a key. Each
 * incoming broadcast is parsed as JSON and routed by its key field to the matching listener, with
 * the handler id and data passed on.
 */
package com.meituan.android.bizpaysdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.android.bizpaysdk.delegate.PayResultListener;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives what cashier pages publish through the web container (action mt_biz_pay_knb_event,
 * data {"key", "jsHandlerId", "data"}) and hands it to the listener registered under that key.
 */
public final class MTBizPayKNBReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION = "mt_biz_pay_knb_event";
    private static final MTBizPayKNBReceiver INSTANCE = new MTBizPayKNBReceiver();

    static {
        com.meituan.android.paladin.Paladin.record(8215534290624779311L);
    }

    /**
     * A concurrent map because setListener is not synchronized and can run on a different thread
     * from onReceive.
     */
    private final Map<String, PayResultListener> listeners = new ConcurrentHashMap<>();
    /**
     * Guarded by the synchronized register and unregister methods, and never goes below zero.
     */
    private int registrations;

    public static MTBizPayKNBReceiver getInstance() {
        return INSTANCE;
    }

    /** Registered while at least one cashier page is open. */
    public synchronized void register() {
        // Without an application context, the call returns without counting, so it has no effect.
        Context context = MTBizPayManagerInnerProxy.INSTANCE.getApplication();
        if (context == null) {
            return;
        }
        // Only the first register call attaches the receiver; for example, two pages registering
        // give a count of 2 with one registration, the first unregister leaves it attached, and
        // the second detaches it.
        if (registrations++ == 0) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
        }
    }

    public synchronized void unregister() {
        Context context = MTBizPayManagerInnerProxy.INSTANCE.getApplication();
        // An unregister with no open registration is ignored, which keeps the count from going
        // negative.
        if (context == null || registrations == 0) {
            return;
        }
        if (--registrations == 0) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

    /** A null listener removes the one under this key. */
    public void setListener(String key, PayResultListener listener) {
        if (key == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or missing data gives null here; parsing null throws, so that case is
        // logged by the catch.
        String raw = intent == null ? null : intent.getStringExtra("data");
        try {
            JSONObject message = new JSONObject(raw);
            // optString returns an empty string for a missing field, so a message without a key
            // looks up the listener under "".
            String key = message.optString("key");
            PayResultListener listener = listeners.get(key);
            // A message whose key has no listener is dropped without being logged.
            if (listener != null) {
                listener.onResult(key, message.optString("jsHandlerId"), message.optString("data"));
            }
        } catch (Exception e) {
            // Any failure while parsing or inside the listener's onResult ends up here, and only
            // the raw data is logged.
            MTBizPayLogger.logToLogan("MTBizPayKNBReceiver, bad message: {0}", raw);
        }
    }
}
