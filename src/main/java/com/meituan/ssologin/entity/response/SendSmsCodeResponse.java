package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of the SMS and voice code sends; code 121060 carries a Yoda request code.
 */
public class SendSmsCodeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-783733918294270825L);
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
         * Read only for code 121060, where LoginPresenter passes it together with msg to
         * verifyCredentials.
         */
        public String requestCode;

        public String getRequestCode() {
            return requestCode;
        }
    }
}
