/*
 * Screen contract for a full login flow that also shows non-null warning and info messages. A
 * presenter reports loading state, a required extra factor, the account's phone list and auth
 * methods, success, retry, and several kinds of failure and warning. It can also ask the screen to
 * clear its fields or toggle the submit control.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface FullLoginView extends IBaseView, NonNullMessageView {
    void showFullLoading();
    void hideFullLoading();
    void onFullFactorRequired(final LoginResponse loginResponse);
    void onAccountFactors(final List<String> mobileList, final List<AuthFactor> authMethods);
    void showFullFailure(final int code, final String error);
    void showFullWarning(final String msg);
    void showMessage(final String msg);
    void onLoginSuccess(final LoginResponse loginResponse);
    void onFullRetry(final LoginResponse loginResponse);
    /**
     * The only method here that declares a checked exception, so callers must catch or rethrow
     * Exception.
     */
    void verifyCredentials(String account, String password) throws Exception;
    void showNotice(final String msg);
    void showFullError(final String msg);
    void clearFields();
    void setSubmitEnabled(final boolean enable);
    void showSelectError(final String msg);
    void showAccountWarning(final String msg);
}
