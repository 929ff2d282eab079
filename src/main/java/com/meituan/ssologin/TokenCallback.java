package com.meituan.ssologin;

/**
 * Result of SsoClient.changeAccount: the login result JSON, or the server code and message.
 */
public interface TokenCallback {
    /**
     * The JSON is a login result as LoginResult describes it: ssoid, env and account.
     */
    void onSuccess(String loginResultJson);

    void onFailed(int code, String msg);
}
