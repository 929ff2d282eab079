/*
 * Provides a process-wide singleton that initializes the pay manager once and turns its pay
 * results into a simple code-plus-JSON callback. init wraps the host environment in
 * MTBizPaySDKAdapterEnvInfo, sets debug mode and calls liteInit. Later init calls of either
 * overload return early because both share one flag. pay forwards its arguments to
 * MTBizPayManager. It converts the returned CashierResult, or any exception thrown while starting
 * the payment, into a single BizPayResultCallback call.
 */
package com.meituan.android.bizpaysdk.adapter;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MTBizPaySDKAdapterManager {
    /**
     * Single shared instance created in the static block; getInstance returns it.
     */
    public static final MTBizPaySDKAdapterManager INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Env info built by the first init call; null until then.
     */
    public MTBizPaySDKAdapterEnvInfo bizPaySDKEnvInfo;
    /**
     * Set by the first init call of either overload so that later calls become no-ops.
     */
    public AtomicBoolean bInitialized;

    static {
        Paladin.record(-8864879990566178877L);
        INSTANCE = new MTBizPaySDKAdapterManager();
    }

    public MTBizPaySDKAdapterManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5638860)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5638860);
            return;
        }
        bInitialized = new AtomicBoolean(false);
    }

    public static MTBizPaySDKAdapterManager getInstance() {
        return INSTANCE;
    }

    @Deprecated
    public void init(@NonNull Application application, @NonNull IMTBizPaySDKAdapterEnvironment bizPaySDKEnvironment) {
        if (PatchProxy.isSupport(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 14660894)) {
            PatchProxy.accessDispatch(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 14660894);
            return;
        }
        // Any earlier init, deprecated or not, makes this call return without replacing the stored
        // env info.
        if (bInitialized.get()) {
            return;
        }
        bInitialized.set(true);
        bizPaySDKEnvInfo = new MTBizPaySDKAdapterEnvInfo(application, bizPaySDKEnvironment);
        // Debug mode is set before liteInit, so it is already in place when the env info is handed
        // over; a null environment means debug off.
        MTBizPayManager.INSTANCE.enableDebugMode(bizPaySDKEnvironment != null ? bizPaySDKEnvironment.isDebug() : false);
        MTBizPayManager.INSTANCE.liteInit(bizPaySDKEnvInfo);
    }

    public final void pay(@NonNull String bizToken,
                          @NonNull String payToken,
                          @NonNull String payChannelId,
                          @NonNull String merchantId,
                          @NonNull String version,
                          @NonNull String platformCode,
                          BizPayResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{bizToken, payToken, payChannelId, merchantId, version, platformCode, callback}, this, changeQuickRedirect, 3872870)) {
            PatchProxy.accessDispatch(new Object[]{bizToken, payToken, payChannelId, merchantId, version, platformCode, callback}, this, changeQuickRedirect, 3872870);
            return;
        }
        // The short form fills in orderId "1", an empty extData and paySource "0", then delegates
        // to the full overload.
        pay(bizToken, payToken, payChannelId, merchantId, version, platformCode, "1", "", "0", callback);
    }


    public void pay(@NonNull String bizToken,
                    @NonNull String payToken,
                    @NonNull String payChannelId,
                    @NonNull String merchantId,
                    @NonNull String version,
                    @NonNull String platformCode,
                    String orderId,
                    String extData,
                    String paySource,
                    BizPayResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{bizToken, payToken, payChannelId, merchantId, version, platformCode, orderId, extData, paySource, callback}, this, changeQuickRedirect, 14455565)) {
            PatchProxy.accessDispatch(new Object[]{bizToken, payToken, payChannelId, merchantId, version, platformCode, orderId, extData, paySource, callback}, this, changeQuickRedirect, 14455565);
            return;
        }

        try {
            MTBizPayManager.INSTANCE.pay(bizToken, payToken, payChannelId,
                    merchantId, version, platformCode, orderId, extData, paySource, null, new MTBizPayResultDelegate() {
                        @Override
                        public void mtBizPayResult(@NonNull CashierResult cashierResult) {
                            // Starts as failed, so a null CashierResult reports resultFailed with
                            // an empty JSON object.
                            int resultCode = CashierResultCodes.resultFailed;
                            JSONObject response = new JSONObject();
                            if (cashierResult != null) {
                                try {
                                    // The code is read before the puts, so if a put throws, the
                                    // real code is still reported with whatever keys were already
                                    // added.
                                    resultCode = cashierResult.cashierResultValue.getResultCode();
                                    response.put("error_code", cashierResult.errorCode);
                                    response.put("error_msg", cashierResult.resultMsg);
                                    response.put("cashier_error_code", cashierResult.cashierErrorCode);
                                    // An empty or null cashier message becomes "", so that key is
                                    // always present in the response.
                                    response.put("cashier_error_msg", TextUtils.isEmpty(cashierResult.cashierErrorMsg) ? "" : cashierResult.cashierErrorMsg);
                                } catch (Throwable err) {
                                }
                            }
                            // With no callback the result is dropped without notice.
                            if (callback != null) {
                                callback.onResult(resultCode, response);
                            }
                        }
                    });
        } catch (Throwable tr) {
            // Reached when MTBizPayManager.pay throws synchronously; the caller gets resultFailed
            // with error_code -999 and the exception's localized message.
            JSONObject response = new JSONObject();
            if (callback != null) {
                try {
                    response.put("error_code", -999);
                    // A null localized message removes the key, leaving only error_code.
                    response.put("error_msg", tr.getLocalizedMessage());
                } catch (Throwable err) {
                }
                callback.onResult(CashierResultCodes.resultFailed, response);
            }
        }
    }


    /**
     * Performs the same steps as the deprecated init; chosen when the argument's static type is
     * IMTBizPaySDKAdapterEnvironmentV2.
     */
    public void init(@NonNull Application application, @NonNull IMTBizPaySDKAdapterEnvironmentV2 bizPaySDKEnvironment) {
        if (PatchProxy.isSupport(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 10444407)) {
            PatchProxy.accessDispatch(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 10444407);
            return;
        }
        if (bInitialized.get()) {
            return;
        }
        bInitialized.set(true);
        bizPaySDKEnvInfo = new MTBizPaySDKAdapterEnvInfo(application, bizPaySDKEnvironment);
        MTBizPayManager.INSTANCE.enableDebugMode(bizPaySDKEnvironment != null ? bizPaySDKEnvironment.isDebug() : false);
        MTBizPayManager.INSTANCE.liteInit(bizPaySDKEnvInfo);
    }

}
