/*
 * Callbacks a presenter uses to report account login to a screen: success with the login response,
 * notices, coded errors and plain messages.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface AccountLoginView extends IBaseView {
    void onLoginSuccess(final LoginResponse response);
    void showNotice(final String notice);
    void showError(final int code, final String err);
    void onError(final int action, final String message);
    void showMessage(final String msg);
}
