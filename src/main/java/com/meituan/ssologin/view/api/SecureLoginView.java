/*
 * Secure-login screen contract that also validates input and shows non-null messages. A presenter
 * reports loading, success, a verify step with an account type, a retry with a code, sid and tgc,
 * and failures that carry both a numeric result and an error-code string.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface SecureLoginView extends IBaseView, ValidationView, NonNullMessageView {
    void showMessage(final String msg);
    void showSecureMessage(final String errorCode, final String msg);
    void showLoading();
    void hideLoading();
    void onSecureLoginSuccess(final LoginResponse response);
    /**
     * Passes the session id and tgc together with the phone list, the SMS and voice factor
     * strings, and the available auth methods.
     */
    void onSecureFactors(final int sessionId, final String tgc, final List<String> mobileList,
                         final String SmsAuthFactor, final String VoiceAuthFactor,
                         final List<AuthFactor> authMethods);
    void onSecureVerify(final LoginResponse loginResponse, final String accountType);
    void showError(final int code, final String err);
    void onRetry(final int code, final String sid, final String tgc);
    void onFailure(final int ret, final String errorCode, final String msg);
}
