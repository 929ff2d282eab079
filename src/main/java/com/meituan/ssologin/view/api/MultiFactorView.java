/*
 * Multi-factor step contract that also validates input and shows non-null messages; it starts
 * verification with a request code and reports success.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface MultiFactorView extends IBaseView, ValidationView, NonNullMessageView {
    void onFactorVerify(final String requestCode);
    void dismissDialog();
    void showDialog();
    void onFactorSuccess(final LoginResponse loginResponse);
}
