package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/login/faceCode: the Yoda request code of a face check.
 */
public class YodaCodeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2265133341488679664L);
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
         * Request code of a face check. It has the same shape as SendSmsCodeResponse.Data but is a
         * separate type.
         */
        public String requestCode;

        public String getRequestCode() {
            return requestCode;
        }
    }
}
