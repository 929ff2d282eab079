/*
 * Callbacks for choosing among accounts: a loaded account-list response, showing the list, the
 * chosen account's phone list and auth factors, login success, and separate account, select and
 * warning messages, plus non-null warning and info messages.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface SelectAccountView extends NonNullMessageView, IBaseView {
    void showAccountList();
    void showAccountError(final String errorMsg);
    void showMessage(final String msg);
    void showAccountWarning(final String msg);
    void onAccountFactors(List<String> mobileList, List<AuthFactor> authResponses);
    void onLoginSuccess(final LoginResponse loginResponse);
    void showSelectError(final String errorMsg);
    void onAccountListLoaded(final SelectAccountListResponse response);
}
