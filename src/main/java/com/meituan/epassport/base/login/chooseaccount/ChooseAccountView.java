package com.meituan.epassport.base.login.chooseaccount;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.List;

/**
 * The choose-account page as its presenter sees it.
 */
public interface ChooseAccountView {

    void showAccounts(List<NeedAcctSwitch> accounts);

    /**
     * Called for every failed ticket login, before onLoginError or onNetworkError.
     */
    void showError(Throwable error);

    void onLoginSuccess(TokenBaseModel tokenModel);

    void onLoginError(Throwable error);

    void onNetworkError(Throwable error);

    void onCancel();

    /**
     * The activity of the page that hosts this view.
     */
    FragmentActivity getHostActivity();

    // Loading stub shown while a login runs, and its retry.
    void onAttachStub();

    void onDetachStub();

    void onRetryStub();
}
