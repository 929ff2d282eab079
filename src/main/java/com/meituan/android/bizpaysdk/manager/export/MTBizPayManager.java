/*
 * Turns three shapes of pay request (separate native arguments, a parameter map, and bridge
 * arguments) into one HashMap of request params and sends each into startPay. startPay stamps
 * startTime, answers a missing trade number or pay token with a failed result coded 600, and a pay
 * before liteInit with one coded 500. Otherwise it creates a random session id, stores the params
 * and result delegate under it, and hands the trade to the inner proxy. liteInit must run first,
 * because it fills the inner proxy whose application startPay checks.
 */
package com.meituan.android.bizpaysdk.manager.export;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPayFromContainerType;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.recce.RecceInitializer;
import com.meituan.android.bizpaysdk.utils.BizPayCommonUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.PayPageManager;
import com.meituan.android.bizpaysdk.utils.WebViewUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The pay SDK's entry: liteInit once with the host's environment, then pay. Each pay gets a session
 * id under which its request params and result delegate are kept until the result is dispatched.
 */
public final class MTBizPayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly; the private constructor makes this the only instance.
     */
    public static final MTBizPayManager INSTANCE = new MTBizPayManager();
    /** When the current pay was started (ms); reports measure "TimeToSDK" from it. */
    public static long startTime;

    static {
        com.meituan.android.paladin.Paladin.record(-7710645361470935162L);
    }

    /**
     * Set only when liteInit passes its checks, so it is null before that, and the first pay
     * overload then puts a null biz_name.
     */
    private MTBizPayConfigDelegate mtBizPayConfigDelegate;
    /**
     * Kept apart from the per-pay delegates, which startPay registers under each pay's session id.
     */
    private MTBizPayResultDelegate mtBizPayResultDelegate;

    private MTBizPayManager() {
    }

    public String getSDKVersion() {
        return "2.3.2.49";
    }

    public void enableDebugMode(boolean debug) {
        // The inner proxy's isDebug ORs this static flag with the host's own flag, so true here
        // forces debug whatever the host reports.
        PayConfig.isDebug = debug;
    }

    /** Starts the SDK: the environment, local config, Horn configs, page tracking and the bridges. */
    public void liteInit(MTBizPayConfigDelegate configDelegate) {
        // With no delegate or no application, nothing is initialised; a later pay then fails with
        // error 500 in startPay.
        if (configDelegate == null || configDelegate.getApplication() == null) {
            MTBizPayLogger.logToCat("{0} liteInit, invalid env", "MTBizPayManager");
            return;
        }
        mtBizPayConfigDelegate = configDelegate;
        Application application = configDelegate.getApplication();
        // The inner proxy gets the delegate first; its getApplication is the check startPay uses
        // to tell whether liteInit ran.
        MTBizPayManagerInnerProxy.INSTANCE.init(configDelegate);
        PayPageManager.getInstance().init(application);
        WebViewUtils.loadErrorScriptAsync();
        RecceInitializer.init(application);
        MTBizPayLogger.logToLogan("{0} liteInit, sdk {1}", "MTBizPayManager", getSDKVersion());
    }

    public MTBizPayConfigDelegate getMtBizPayConfigDelegate() {
        return mtBizPayConfigDelegate;
    }

    public MTBizPayResultDelegate getMtBizPayResultDelegate() {
        return mtBizPayResultDelegate;
    }

    public void setMtBizPayResultDelegate(MTBizPayResultDelegate delegate) {
        this.mtBizPayResultDelegate = delegate;
    }

    /**
     * Native pay of an order (the adapter's entry): orderId is the trade number.
     */
    public void pay(String bizToken, String payToken, String payChannelId, String merchantId, String version,
                    String platformCode, String orderId, String extData, String paySource, Map<String, Object> extParams,
                    MTBizPayResultDelegate delegate) {
        // Null arguments are stored as null values, which HashMap allows; orderId is not put in
        // the map but becomes the trade number passed to startPay.
        HashMap<String, Object> params = new HashMap<>();
        params.put("biz_token", bizToken);
        params.put("pay_channel_id", payChannelId);
        params.put("merchant_id", merchantId);
        params.put("biz_version", version);
        params.put("platform_code", platformCode);
        params.put("ext_data", extData);
        params.put("pay_cashier_sdk_source", paySource);
        params.put("biz_name", mtBizPayConfigDelegate == null ? null : mtBizPayConfigDelegate.getNBApp());
        // The caller's map goes in whole, as one nested value under the single key "extParams".
        if (extParams != null) {
            params.put("extParams", extParams);
        }
        startPay(orderId, payToken, params, delegate);
    }

    /**
     * Pay from a Recce or H5 parameter map (keys as in the Recce business data).
     */
    public void pay(HashMap<String, Object> payParams, MTBizPayResultDelegate delegate) {
        // A null map is rejected here, before startPay, so startTime is not stamped for it; the
        // result carries a null trade number and token and error 600.
        if (payParams == null) {
            notifyInvalid(delegate, null, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only these ten keys are copied, and a key whose value comes back null is left out;
        // trade_no and pay_token are not copied into the params but read separately below.
        for (String key : new String[]{"biz_token", "biz_name", "biz_version", "login_type", "client_id", "nb_show_nav",
                "pay_cashier_sdk_source", "cashier_type", "env", "extParams"}) {
            Object value = BizPayCommonUtils.getMapValue(payParams, key, null);
            if (value != null) {
                params.put(key, value);
            }
        }
        // Missing or empty trade_no or pay_token make startPay answer with error 600.
        startPay((String) BizPayCommonUtils.getMapValue(payParams, "trade_no", null),
                (String) BizPayCommonUtils.getMapValue(payParams, "pay_token", null), params, delegate);
    }

    /**
     * Pay from the H5 bridge; the result goes to the delegate.
     */
    public void pay(String env, String tradeNo, String payToken, String paySdkSource, String bizName, String bizVersion,
                    String bizToken, String cashierType, String loginType, String clientId, String nbShowNav,
                    Map<String, Object> extParams, MTBizPayResultDelegate delegate) {
        // All nine strings are put even when null, unlike the map overload, which drops null
        // values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("env", env);
        params.put("pay_cashier_sdk_source", paySdkSource);
        params.put("biz_name", bizName);
        params.put("biz_version", bizVersion);
        params.put("biz_token", bizToken);
        params.put("cashier_type", cashierType);
        params.put("login_type", loginType);
        params.put("client_id", clientId);
        params.put("nb_show_nav", nbShowNav);
        if (extParams != null) {
            params.put("extParams", extParams);
        }
        startPay(tradeNo, payToken, params, delegate);
    }

    private void startPay(String tradeNo, String payToken, HashMap<String, Object> params, MTBizPayResultDelegate delegate) {
        // Stamped before validation, so a rejected pay also resets it; being static, a second pay
        // overwrites the first pay's start time.
        startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike: tradeNo "123" with payToken "" fails here
        // with error 600.
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            notifyInvalid(delegate, tradeNo, payToken);
            return;
        }
        // Null until liteInit has handed a delegate with an application to the inner proxy; the
        // failed result has an empty session id and error 500.
        if (MTBizPayManagerInnerProxy.INSTANCE.getApplication() == null) {
            MTBizPayLogger.logToCat("{0} pay before liteInit, {1}", "MTBizPayManager", tradeNo);
            if (delegate != null) {
                delegate.mtBizPayResult(new CashierResult(tradeNo, "", payToken, "sdk not initialized",
                        "TRADITION_CASHIER", CashierResultValue.CASHIER_RESULT_VALUE_FAILED, 500L));
            }
            return;
        }
        // A random UUID per pay keeps the params and delegate of pays that overlap apart.
        String sessionId = UUID.randomUUID().toString();
        // Params and delegate are stored before the hand-off, so they already exist under the
        // session id when the pay starts.
        MTBizPayDataUtils.INSTANCE.cacheRequestParams(sessionId, params);
        MTBizPayDataUtils.INSTANCE.registerResultDelegate(sessionId, delegate);
        // Every pay started from this class is tagged with the native container name, "native",
        // whichever overload built it.
        MTBizPayManagerInnerProxy.INSTANCE.pay(tradeNo, payToken, sessionId,
                MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_NATIVE.getContainerName());
    }

    /**
     * Static and shared by both rejection paths; with a null delegate the failure is only logged.
     * The result uses an empty session id, the failed outcome and error 600.
     */
    private static void notifyInvalid(MTBizPayResultDelegate delegate, String tradeNo, String payToken) {
        MTBizPayLogger.logToCat("{0} pay, invalid params {1}", "MTBizPayManager", tradeNo);
        if (delegate != null) {
            delegate.mtBizPayResult(new CashierResult(tradeNo, "", payToken, "invalid params", "TRADITION_CASHIER",
                    CashierResultValue.CASHIER_RESULT_VALUE_FAILED, 600L));
        }
    }
}
