/*
 * Carries the code, message and untyped data of a mobile-to-account check; success is judged from
 * getCode, and there are no setters.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/login/checkMobile; code 200 means the mobile belongs to the account.
 */
public class CheckedPhoneAndMisResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(756490776707346172L);
    }

    public int code;
    public String msg;
    /**
     * Declared as Object, so any payload shape fits and readers must cast it.
     */
    public Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
