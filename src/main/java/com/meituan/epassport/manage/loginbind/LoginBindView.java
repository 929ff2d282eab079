package com.meituan.epassport.manage.loginbind;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.login.model.AccountInfoNew;

/**
 * The login phone-bind page as its presenter sees it.
 */
public interface LoginBindView {

    void onSmsSent();

    void onSendSmsError(Throwable e);

    /**
     * Called once the phone is bound, with the international code and the number that were bound.
     */
    void onPhoneBound(String interCode, String phone);

    void onBindError(Throwable e);

    // The user skipped binding.
    void onBindNotFinished();

    void showAccountTips(AccountInfoNew account, String tips);

    void showLoading();

    void hideLoading();

    FragmentActivity getHostActivity();
}
