package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface SelectAccountView extends NonNullMessageView, IBaseView {
    void showAccountList();
    void showError(final String errorMsg);
    void showMessage(final String msg);
    void showNotice(final String msg);
    /**
     * Gives the phone numbers and factor choices for the chosen account when it needs extra
     * verification.
     */
    void onSelectAccountFactors(List<String> mobileList, List<AuthFactor> authResponses);
    void onSelectAccountSuccess(final LoginResponse loginResponse);
    void onSelectAccountError(final String errorMsg);
    /**
     * Gives the account list returned by the server for the user to choose from.
     */
    void onGetAccountListSuccess(final SelectAccountListResponse response);
}
