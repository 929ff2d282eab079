package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * IAM reply of pass/captcha: the image captcha as Base64.
 */
public class IamImgCaptchaResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-837178873595793867L);
    }

    public int status;
    public Data data;
    public Error error;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    /**
     * Error object of a non-200 IAM reply.
     */
    public static class Error {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class Data {
        /**
         * Base64 image text that CaptchaPresenter hands to showCaptchaImage only for status 200
         * with data present.
         */
        public String image;

        public String getImage() {
            return image;
        }
    }
}
