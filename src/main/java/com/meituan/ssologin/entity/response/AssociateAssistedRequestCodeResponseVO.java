/*
 * Holds a reply code and message with a nested Data of status, ticket and url. The fields are
 * public, with getters only.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of associateassisted/ticket: whether colleague assistance is authorized (status 1), its ticket and notice url.
 */
public class AssociateAssistedRequestCodeResponseVO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2882700352407061270L);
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
         * A primitive int, so an absent status reads as 0, not as 1.
         */
        public int status;
        public String ticket;
        public String url;

        public int getStatus() {
            return status;
        }

        public String getTicket() {
            return ticket;
        }

        public String getUrl() {
            return url;
        }
    }
}
