/*
 * Callbacks for a login screen: account and SMS login success, a verification step keyed by phone
 * number, showing and dismissing a dialog, notices, action-coded errors and account-type errors.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface LoginView extends IBaseView {
    void onLoginSuccess(final LoginResponse response);
    void onSmsLoginSuccess(final LoginResponse response);
    void onVerifyRequired(final String phoneNumber);
    void showNotice(final String notice);
    void dismissDialog();
    void showDialog();
    void onError(final int action, final String message);
    void showMessage(final String msg);
    void showAccountError(final String accountType, final int error);
}
