/*
 * Wraps a reply code and message with a nested Data holding one key string. The fields are public
 * and read through getters only.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reply of login/getEncryptionKey.
 */
public class EncryptionKeyResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(733002636105556361L);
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
         * Read through getData().getKey(); when data is null, there is no key to read.
         */
        public String key;

        public String getKey() {
            return key;
        }
    }
}
