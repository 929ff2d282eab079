package com.meituan.android.bizpaysdk.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * One pay in progress: the trade, its token and session, the container it came from, what the
 * cashier is asked with and, once known, its result. toString/toObject keep it across a restart.
 */
public class MTBizPayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4851570937412286045L);
    }

    /**
     * What the cashier server is asked with: the pages it sends the user to after paying (success,
     * fail), its return page and callback, and the pay's request params.
     */
    public static class CashierRequestParams {
        public String successUrl;
        public String failUrl;
        public String returnUrl;
        public String callbackUrl;
        /**
         * After toObject, the Object values are Gson's own types (numbers as Double, objects as
         * LinkedTreeMap), not what was first stored.
         */
        public HashMap<String, Object> requestParams;

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getFailUrl() {
            return failUrl;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public HashMap<String, Object> getRequestParams() {
            return requestParams;
        }
    }

    public String tradeNo;
    public String payToken;
    public String source;
    public String sessionId;
    public CashierRequestParams cashierRequestParams;
    /**
     * transient, so Gson leaves it out; after toObject the result is null until set again.
     */
    public transient CashierResult cashierResult;

    public MTBizPayInfo(String tradeNo, String payToken, String source, String sessionId, CashierRequestParams cashierRequestParams) {
        this.tradeNo = tradeNo;
        this.payToken = payToken;
        this.source = source;
        this.sessionId = sessionId;
        this.cashierRequestParams = cashierRequestParams;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getSource() {
        return source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CashierRequestParams getCashierRequestParams() {
        return cashierRequestParams;
    }

    public CashierResult getCashierResult() {
        return cashierResult;
    }

    public void setCashierResult(CashierResult cashierResult) {
        this.cashierResult = cashierResult;
    }

    @Override
    public String toString() {
        // Includes the request params, so they survive a restart along with the trade.
        return new Gson().toJson(this);
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static MTBizPayInfo toObject(String json) {
        return new Gson().fromJson(json, MTBizPayInfo.class);
    }
}
