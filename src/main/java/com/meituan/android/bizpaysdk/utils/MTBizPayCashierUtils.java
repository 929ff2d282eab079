/*
 * Opens a cashier for a trade by posting form fields to the pay server, then parses the reply into
 * CashierInfo. openCashier first resolves the host and fails through the callback if there is
 * none. It then collects the trade, token, session, result URLs, network kind and the caller's
 * extra params, and sends them through a Retrofit client built for that one call. Every outcome
 * ends in exactly one callback call: onCashierInfo, or onError for an HTTP failure, a transport
 * failure or a parse failure.
 */
package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.CashierCallback;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.interfaceimpl.interceptor.BizPayInterceptor;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.CashierInfo;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.shark.MTBizPaySharkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.e_2;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the pay server to open a cashier for a trade (POST bizpay/cashier/open) and hands back the
 * cashier page to load. The request goes through BizPayInterceptor, so the cashier page's
 * listeners see its response (cookies).
 */
public final class MTBizPayCashierUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MTBizPayCashierUtils INSTANCE = new MTBizPayCashierUtils();

    static {
        com.meituan.android.paladin.Paladin.record(-8021764493113296034L);
    }

    /**
     * The path is relative, so it is resolved against the base URL built in openCashier.
     */
    interface CashierService {
        @FormUrlEncoded
        @POST("bizpay/cashier/open")
        Call<ResponseBody> openCashier(@FieldMap Map<String, String> fields);
    }

    private MTBizPayCashierUtils() {
    }

    /** The pay server: the host's debug pay host if it gives one, else the configured one. */
    public static String getPayHost() {
        MTBizPayConfigDelegate delegate = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate();
        String debugHost = delegate == null ? null : delegate.getDebugPayHost();
        return TextUtils.isEmpty(debugHost) ? PayConfig.getPayHost() : debugHost;
    }

    public void openCashier(String tradeNo, String payToken, String sessionId, MTBizPayInfo.CashierRequestParams requestParams,
                            final CashierCallback callback) {
        String host = getPayHost();
        // This reports the error synchronously on the caller's thread, before any request is made.
        if (TextUtils.isEmpty(host)) {
            callback.onError(new IllegalStateException("no pay server configured"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("trade_no", tradeNo);
        fields.put("pay_token", payToken);
        fields.put("session_id", sessionId == null ? "" : sessionId);
        fields.put("success_url", requestParams.getSuccessUrl());
        fields.put("fail_url", requestParams.getFailUrl());
        fields.put("return_url", requestParams.getReturnUrl());
        fields.put("callback_url", requestParams.getCallbackUrl());
        // Tells the server whether the Shark network is in use ("shark") or plain HTTP ("http").
        fields.put("network", MTBizPaySharkManager.INSTANCE.isUseSharkNetwork() ? "shark" : "http");
        // Extra params are put after the fixed fields, so an extra key such as "trade_no" replaces
        // the fixed value. Entries with null values are skipped.
        if (requestParams.getRequestParams() != null) {
            for (Map.Entry<String, Object> entry : requestParams.getRequestParams().entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // Map values are sent as JSON object text and everything else as String.valueOf,
                // for example 3 becomes "3".
                fields.put(entry.getKey(), value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : String.valueOf(value));
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .addInterceptor(new BizPayInterceptor())
                .build();
        retrofit.create(CashierService.class).openCashier(fields).enqueue(new e_2<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This covers a non-2xx status or a missing body, with -1 standing in for the code
                // when there is no response at all.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    callback.onError(new IOException("cashier request failed: " + (response == null ? -1 : response.code())));
                    return;
                }
                CashierInfo info;
                try {
                    // Reads the body text once. A read or JSON error goes to onError instead of
                    // onCashierInfo.
                    info = new Gson().fromJson(response.body().string(), CashierInfo.class);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onCashierInfo(info);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are logged to Cat before being handed to the caller.
                MTBizPayLogger.logToCat("{0} openCashier failed {1}", "MTBizPayCashierUtils", t);
                callback.onError(t);
            }
        });
    }
}
