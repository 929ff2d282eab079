/*
 * Persists the login record in the multi-process yx_login_session store under three keys:
 * login_time as a long, login_source as a string, and login_info as the Gson JSON of a LoginInfo.
 * Each accessor reopens the store through storage(). Readers fall back to 0, "" or null when a key
 * was never written.
 */
package com.sankuai.youxuan.epassport;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's record of the current EPassport login: when (epoch seconds) and how (source) it was
 * made, and the account it made.
 */
public class LoginSessionStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Gson GSON = new Gson();

    static {
        com.meituan.android.paladin.Paladin.record(-8236627290571347717L);
    }

    /**
     * The account of a login.
     */
    public static class LoginInfo {
        public String userId;
        public String login;
        public String token;

        public LoginInfo(String userId, String login, String token) {
            this.userId = userId;
            this.login = login;
            this.token = token;
        }
    }

    private static CIPStorageCenter storage() {
        return CIPStorageCenter.instance(com.meituan.android.singleton.e_2.b(), "yx_login_session", CIPStorageCenter.MODE_MULTI_PROCESS);
    }

    public static void saveLoginTime() {
        // Integer division truncates milliseconds to whole seconds, e.g. 12345 ms is stored as 12.
        storage().setLong("login_time", System.currentTimeMillis() / 1000);
    }

    public static long getLoginTime() {
        return storage().getLong("login_time", 0L);
    }

    public static void setLoginSource(String source) {
        storage().setString("login_source", source);
    }

    public static String getLoginSource() {
        return storage().getString("login_source", "");
    }

    public static void saveLoginInfo(LoginInfo info) {
        storage().setString("login_info", GSON.toJson(info));
    }

    public static LoginInfo getLoginInfo() {
        // A record that was never saved yields null without parsing, so callers must handle null.
        // Saving a null info writes Gson's "null" JSON, which also parses back to null.
        String json = storage().getString("login_info", null);
        return json == null ? null : GSON.fromJson(json, LoginInfo.class);
    }
}
