/*
 * Holds the code, message and untyped data of a captcha check; success is read from getCode, and
 * there are no setters.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/login/captcha/check; code 200 means the image captcha was right.
 */
public class CheckCaptchaResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3273534383256207213L);
    }

    public int code;
    public String msg;
    /**
     * Typed as Object, so readers must cast it or ignore it.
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
