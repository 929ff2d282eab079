package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/login/captcha: the image captcha as Base64.
 */
public class LoginImgCaptchaResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(479076232747283591L);
    }

    /**
     * Code 20034 makes CaptchaPresenter ask the view to degrade instead of showing msg.
     */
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
         * Base64 captcha image. It is read only when code is 200 and data is not null.
         */
        public String captcha;

        public String getCaptcha() {
            return captcha;
        }
    }
}
