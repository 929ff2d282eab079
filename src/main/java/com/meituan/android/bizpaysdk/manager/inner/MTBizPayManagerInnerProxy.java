package com.meituan.android.bizpaysdk.manager.inner;

import android.app.Application;

import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's inside: the host environment and the inner manager that starts cashiers and hands
 * results back; also which pays have an open cashier page.
 */
public final class MTBizPayManagerInnerProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MTBizPayManagerInnerProxy INSTANCE = new MTBizPayManagerInnerProxy();

    static {
        com.meituan.android.paladin.Paladin.record(-3144372917330725190L);
    }

    private final MTBizPayManagerInner inner = new MTBizPayManagerInner();
    private final Set<String> openPays = new CopyOnWriteArraySet<>();
    private volatile MTBizPayConfigDelegate mtBizPayConfigDelegate;

    private MTBizPayManagerInnerProxy() {
    }

    public void init(MTBizPayConfigDelegate configDelegate) {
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
        return PayConfig.isDebug || (delegate != null && delegate.isDebug());
    }

    public MTBizPayManagerInner getInner() {
        return inner;
    }

    public void pay(String tradeNo, String payToken, String sessionId, String from) {
        inner.pay(tradeNo, payToken, sessionId, from);
    }

    public void startReccePay(java.util.HashMap<String, Object> extraData) {
        inner.startReccePay(extraData);
    }

    public void enterPayActivity(MTBizPayInfo payInfo) {
        if (payInfo != null && payInfo.getSessionId() != null) {
            openPays.add(payInfo.getSessionId());
        }
    }

    public void leavePayActivity(MTBizPayInfo payInfo) {
        if (payInfo != null && payInfo.getSessionId() != null) {
            openPays.remove(payInfo.getSessionId());
        }
    }

    /** Whether the pay of this session has its cashier page open. */
    public boolean isPayActivityOpen(String sessionId) {
        return sessionId != null && openPays.contains(sessionId);
    }

    public void payResult(MTBizPayInfo payInfo) {
        MTBizPayLogger.logToLogan("{0} payResult {1}", "MTBizPayManagerInnerProxy", payInfo == null ? null : payInfo.getSessionId());
        inner.onPayResult(payInfo);
    }
}
