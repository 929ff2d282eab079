/*
 * Holds the host's config delegate and one inner manager, and forwards pays and results to that
 * manager. init stores the delegate before calling initSdk. getApplication and isDebug copy the
 * volatile field into a local once, so the null check and the call act on the same delegate even
 * if init runs concurrently. Entering and leaving a cashier only logs the session id.
 */
package com.meituan.android.bizpaysdk.manager.inner;

import android.app.Application;

import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The SDK's inside: the host environment and the inner manager that starts cashiers and hands
 * results back.
 */
public final class MTBizPayManagerInnerProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eager singleton behind a private constructor.
     */
    public static final MTBizPayManagerInnerProxy INSTANCE = new MTBizPayManagerInnerProxy();

    static {
        com.meituan.android.paladin.Paladin.record(-3144372917330725190L);
    }

    /**
     * Created with the proxy, so every pay and result in the process goes through this one inner
     * manager.
     */
    private final MTBizPayManagerInner inner = new MTBizPayManagerInner();
    private volatile MTBizPayConfigDelegate mtBizPayConfigDelegate;

    private MTBizPayManagerInnerProxy() {
    }

    public void init(MTBizPayConfigDelegate configDelegate) {
        // Stored before initSdk, so any read of the delegate through this proxy during initSdk
        // sees the new one.
        mtBizPayConfigDelegate = configDelegate;
        inner.initSdk();
    }

    public MTBizPayConfigDelegate getMtBizPayConfigDelegate() {
        return mtBizPayConfigDelegate;
    }

    public Application getApplication() {
        MTBizPayConfigDelegate delegate = mtBizPayConfigDelegate;
        return delegate == null ? null : delegate.getApplication();
    }

    public boolean isDebug() {
        MTBizPayConfigDelegate delegate = mtBizPayConfigDelegate;
        // Debug when either switch is on: PayConfig.isDebug false and host true gives true; with
        // no delegate, PayConfig.isDebug alone decides.
        return PayConfig.isDebug || (delegate != null && delegate.isDebug());
    }

    public MTBizPayManagerInner getInner() {
        return inner;
    }

    public void pay(String tradeNo, String payToken, String sessionId, String from) {
        inner.pay(tradeNo, payToken, sessionId, from);
    }

    /** A pay's cashier page opened. */
    public void enterPayActivity(MTBizPayInfo payInfo) {
        MTBizPayLogger.logToLogan("{0} enter cashier {1}", "MTBizPayManagerInnerProxy", payInfo == null ? null : payInfo.getSessionId());
    }

    /** A pay's cashier page closed. */
    public void leavePayActivity(MTBizPayInfo payInfo) {
        MTBizPayLogger.logToLogan("{0} leave cashier {1}", "MTBizPayManagerInnerProxy", payInfo == null ? null : payInfo.getSessionId());
    }

    public void payResult(MTBizPayInfo payInfo) {
        MTBizPayLogger.logToLogan("{0} payResult {1}", "MTBizPayManagerInnerProxy", payInfo == null ? null : payInfo.getSessionId());
        // The result is forwarded even when payInfo is null; only the log guards against null.
        inner.onPayResult(payInfo);
    }
}
