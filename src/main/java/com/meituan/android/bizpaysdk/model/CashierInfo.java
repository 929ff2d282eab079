package com.meituan.android.bizpaysdk.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The cashier server's answer to opening a cashier: status "success" with the cashier page URL in
 * data, or an error.
 */
public class CashierInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1484237566310950871L);
    }

    public String status;
    public Data data;
    public Error error;

    public static class Data {
        public String url;
    }

    public static class Error {
        /**
         * An int here, while CashierResult.errorCode is a long.
         */
        public int code;
        public String message;
    }

    @Override
    public String toString() {
        // Builds a new Gson per call. With Gson's defaults, null fields are left out of the JSON.
        return new Gson().toJson(this);
    }
}
