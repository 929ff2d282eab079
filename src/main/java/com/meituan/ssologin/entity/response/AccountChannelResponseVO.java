/*
 * Models a reply with an int code, a message and a nested Data holding a login channel and a url.
 * There are no setters, so the public fields are written directly and read back through the
 * getters.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of native/third/auth/channel: the channel that serves an account.
 */
public class AccountChannelResponseVO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1152954327204726410L);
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

    /**
     * data stays null until assigned, so reading getLoginChannel first needs a null check on
     * getData.
     */
    public static class Data {
        public String loginChannel;
        public String url;

        public String getLoginChannel() {
            return loginChannel;
        }

        public String getUrl() {
            return url;
        }
    }
}
