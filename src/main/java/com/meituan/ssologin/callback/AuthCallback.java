package com.meituan.ssologin.callback;

/**
 * Waits for the result of an authorization screen: the ssoid it obtained, or a code and message.
 * Registered in LoginStateManager.instance.getCallbacks().
 */
public interface AuthCallback {
    void onSuccess(String ssoid, String firstLoginType);

    /**
     * The code and msg are the error's own.
     */
    void onError(int code, String msg);
}
