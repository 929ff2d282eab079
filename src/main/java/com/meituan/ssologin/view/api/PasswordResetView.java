/*
 * Password reset callbacks: a notice submitted with a message, the password submitted, and an
 * error.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.retrofit.IBaseView;

public interface PasswordResetView extends IBaseView {
    void onNoticeSubmited(final String msg);
    void onPasswordSubmited();
    void showError(final String errorMsg);
}
