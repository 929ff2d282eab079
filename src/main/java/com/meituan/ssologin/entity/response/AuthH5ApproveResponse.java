/*
 * Wraps a reply code, a message and a nested Data holding one redirect url. The fields are public
 * and read through getters only.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of h5/xm/auth/approve.
 */
public class AuthH5ApproveResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2859840796326351172L);
    }

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Reached through getData().getRedirectUrl(), so a null data object must be handled first.
         */
        public String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
