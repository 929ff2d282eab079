package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;
import java.util.List;

/**
 * Reply of native/login/loginWays.
 */
public class LoginWaysResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-547286077417087055L);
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
         * Login ways arrive as plain strings, so an unknown value still parses and the caller
         * decides what it means.
         */
        public List<String> loginWays;

        public List<String> getLoginWays() {
            return loginWays;
        }
    }
}
