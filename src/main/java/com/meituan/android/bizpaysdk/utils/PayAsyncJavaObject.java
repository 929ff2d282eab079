/*
 * Receives resource-failure reports from cashier page JavaScript through its JavascriptInterface
 * methods. WebView runs those methods on a background thread. Each method converts its arguments
 * and posts the call to the main looper, where the current delegate, if any, is told. The delegate
 * is read when the posted task runs, not when JavaScript calls, so a delegate set or cleared in
 * between decides who receives the report.
 */
package com.meituan.android.bizpaysdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The JavaScript object a cashier page reports its failed resources through; the reports go to
 * the page's delegate on the main thread.
 */
public class PayAsyncJavaObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1049313726512364408L);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This field is volatile because it is written from the app side and read in tasks on the main
     * thread.
     */
    private volatile MTBizPayResourceLoadFailedDelegate delegate;

    public String getJsObjectName() {
        return "MTBizPayResourceBridge";
    }

    public void setResourceLoadFailedDelegate(MTBizPayResourceLoadFailedDelegate delegate) {
        this.delegate = delegate;
    }

    @JavascriptInterface
    public void coreResourceLoadFailed(String urls, String errorMsg) {
        final ArrayList<String> list = toList(urls);
        // With no delegate set, the report is dropped silently.
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.coreResourceLoadFailed(list, errorMsg);
            }
        });
    }

    @JavascriptInterface
    public void normalResourceLoadFailed(String urls, String errorMsg) {
        final ArrayList<String> list = toList(urls);
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.normalResourceLoadFailed(list, errorMsg);
            }
        });
    }

    @JavascriptInterface
    public void mainFrameLoadFailed(String mainUrl) {
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.mainFrameLoadFailed(mainUrl);
            }
        });
    }

    /**
     * A JSON array string becomes one entry per item: '["a.js","b.css"]' gives [a.js, b.css]. A
     * null input gives an empty list.
     */
    private static ArrayList<String> toList(String urls) {
        ArrayList<String> list = new ArrayList<>();
        if (urls == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(urls);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            MTBizPayLogger.logToLogan("resource list not json: {0}", urls);
            list.add(urls);
        }
        return list;
    }
}
