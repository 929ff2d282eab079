/*
 * Holds the SDK's shared state for pays in progress, in four concurrent maps: request params and
 * result delegates keyed by session id, URL interceptors keyed by pattern, and interceptor
 * listeners keyed by name. A session's params are stored with cacheRequestParams, picked up by
 * createMTBizPayInfo, and dropped with that session's delegate by removeCache. Interceptors and
 * listeners stay until they are registered again with null.
 */
package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.interfaceimpl.interceptor.InterceptorListener;
import com.meituan.android.bizpaysdk.interfaceimpl.interceptor.UrlInterceptor;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's per-pay data: request params and result delegates by session id, and the network
 * interceptors (by URL pattern) and listeners (by key) the cashier requests pass through.
 */
public final class MTBizPayDataUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MTBizPayDataUtils INSTANCE = new MTBizPayDataUtils();

    static {
        com.meituan.android.paladin.Paladin.record(-2281914447081300379L);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every method here checks for
     * null before putting.
     */
    private final Map<String, HashMap<String, Object>> requestParams = new ConcurrentHashMap<>();
    private final Map<String, MTBizPayResultDelegate> resultDelegates = new ConcurrentHashMap<>();
    private final Map<String, UrlInterceptor> interceptors = new ConcurrentHashMap<>();
    private final Map<String, InterceptorListener> interceptorListeners = new ConcurrentHashMap<>();

    private MTBizPayDataUtils() {
    }

    /**
     * Returns null for a null id or a session with nothing cached.
     */
    public HashMap<String, Object> getRequestParams(String sessionId) {
        return sessionId == null ? null : requestParams.get(sessionId);
    }

    /**
     * The caller's map is stored as is, not copied, so later changes to it are seen by
     * createMTBizPayInfo.
     */
    public void cacheRequestParams(String sessionId, HashMap<String, Object> params) {
        if (sessionId != null && params != null) {
            requestParams.put(sessionId, params);
        }
    }

    /** The request params a saved pay carried. */
    public HashMap<String, Object> createRequestParams(MTBizPayInfo payInfo) {
        if (payInfo == null || payInfo.getCashierRequestParams() == null || payInfo.getCashierRequestParams().getRequestParams() == null) {
            return new HashMap<>();
        }
        return new HashMap<>(payInfo.getCashierRequestParams().getRequestParams());
    }

    /**
     * A pay of this session; the cashier is asked to send the user to the pay server's result pages
     * (success or fail) and back to its return page.
     */
    public MTBizPayInfo createMTBizPayInfo(String tradeNo, String payToken, String source, String sessionId) {
        // Builds the result URLs from PayConfig's host only, without any debug host.
        MTBizPayInfo.CashierRequestParams params = new MTBizPayInfo.CashierRequestParams();
        String host = PayConfig.getPayHost();
        String base = host == null ? "" : (host.endsWith("/") ? host.substring(0, host.length() - 1) : host);
        params.successUrl = base + "/bizpay/result/success";
        params.failUrl = base + "/bizpay/result/fail";
        params.returnUrl = base + "/bizpay/return";
        params.callbackUrl = base + "/bizpay/callback";
        // This is null when nothing was cached for the session.
        params.requestParams = getRequestParams(sessionId);
        return new MTBizPayInfo(tradeNo, payToken, source, sessionId, params);
    }

    /**
     * Passing a null delegate unregisters the session's delegate.
     */
    public void registerResultDelegate(String sessionId, MTBizPayResultDelegate delegate) {
        if (sessionId == null) {
            return;
        }
        if (delegate == null) {
            resultDelegates.remove(sessionId);
        } else {
            resultDelegates.put(sessionId, delegate);
        }
    }

    public MTBizPayResultDelegate getResultDelegate(String sessionId) {
        return sessionId == null ? null : resultDelegates.get(sessionId);
    }

    /**
     * Returns a snapshot copy, so callers can iterate while delegates are added or removed.
     */
    public Map<String, MTBizPayResultDelegate> getAllResultDelegates() {
        return new HashMap<>(resultDelegates);
    }

    /** Drops what was kept for a finished pay. */
    public void removeCache(MTBizPayInfo payInfo) {
        if (payInfo == null || payInfo.getSessionId() == null) {
            return;
        }
        resultDelegates.remove(payInfo.getSessionId());
        requestParams.remove(payInfo.getSessionId());
    }

    /**
     * Passing a null interceptor removes the one under this pattern.
     */
    public void registerInterceptor(String pattern, UrlInterceptor interceptor) {
        if (pattern == null) {
            return;
        }
        if (interceptor == null) {
            interceptors.remove(pattern);
        } else {
            interceptors.put(pattern, interceptor);
        }
    }

    public UrlInterceptor getInterceptor(String pattern) {
        return pattern == null ? null : interceptors.get(pattern);
    }

    /** A null listener removes the one under this key. */
    public void registerInterceptorListener(String key, InterceptorListener listener) {
        if (key == null) {
            return;
        }
        if (listener == null) {
            interceptorListeners.remove(key);
        } else {
            interceptorListeners.put(key, listener);
        }
    }

    /**
     * Returns a snapshot copy, like getAllResultDelegates.
     */
    public Map<String, InterceptorListener> getAllInterceptorListeners() {
        return new HashMap<>(interceptorListeners);
    }
}
