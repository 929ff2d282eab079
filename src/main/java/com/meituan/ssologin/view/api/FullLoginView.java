package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

/**
 * Full login screen; verifyCredentials may throw, so callers must handle the exception.
 */
public interface FullLoginView extends IBaseView, NonNullMessageView {
    void showLoading();
    void hideLoading();
    void onFullFactor(final LoginResponse loginResponse);
    void onAuthFactors(final List<String> mobileList, final List<AuthFactor> authMethods);
    void showError(final int code, final String error);
    void showAlert(final String msg);
    void showMessage(final String msg);
    void onFullLoginSuccess(final LoginResponse loginResponse);
    void onFullRetry(final LoginResponse loginResponse);
    void verifyCredentials(String account, String password) throws Exception;
    void showNotice(final String msg);
    void showErrorMessage(final String msg);
    void clearAllEdit();
    /**
     * Turns the login control on or off, for example while a request is running.
     */
    void setLoginEnable(final boolean enable);
    void onSelectAccountError(final String msg);
    void showTip(final String msg);
}
