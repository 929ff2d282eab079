package com.meituan.ssologin.callback;

/**
 * An AuthCallback that wants authorization errors of the messenger app (code 20103) apart from the
 * others.
 */
public interface AuthErrorCallback extends AuthCallback {
    /**
     * Only the 20103 errors come here; other errors still go to onError.
     */
    void onAuthError(int code, String msg);
}
