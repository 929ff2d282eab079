/*
 * Callbacks a captcha presenter drives: show a captcha image string, report verification success
 * or error, and refresh failures.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.retrofit.IBaseView;

public interface CaptchaView extends IBaseView {
    void showCaptchaImage(final String captchaStr);
    void showVerifySuccess();
    void showVerifyError(final String msg);
    void onCaptchaRefreshFailed(final String msg);
    void showCaptchaError(final String errorMsg);
}
