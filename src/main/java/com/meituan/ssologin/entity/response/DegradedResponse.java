/*
 * Wraps a reply code and message with a nested Data of an int switch status and a url. The fields
 * are public and read through getters only.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/switch/h5: whether login is degraded to the web page.
 */
public class DegradedResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(882278420063378013L);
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
         * A primitive int, so an unset value reads as 0; this class gives no meaning to particular
         * values.
         */
        public int switchStatus;
        public String url;

        public int getSwitchStatus() {
            return switchStatus;
        }

        public String getUrl() {
            return url;
        }
    }
}
