/*
 * Activity-side callbacks for mobile login. They cover request start and loading indicators, code
 * sent or failed, token results including onWxLoginSuccess, account information, mobile switch,
 * accounts that do not exist, and toasts given either as text or as a resource id.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

public interface MobileLoginView extends ActivityView {

    void onMobileSwitch(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String token, String uuid);

    void onAccountInfo(AccountInfoNew accountInfo, String token);

    void onTokenSuccess(TokenBaseModel tokenModel);

    void onRequestStart();

    void onSendCodeFailed(Throwable e);

    void onLoginFailed(Throwable throwable);

    void hideLoading();

    void showLoading();

    /**
     * The only default method, so implementers may ignore registration failures; every other
     * callback must be implemented.
     */
    default void onRegisterFailed(Throwable throwable) {
    }

    void showToast(String message);

    void onTokenFailed(Throwable throwable);

    void onSmsCodeSent();

    void onAccountNotExist(String message);

    void onWxLoginSuccess(TokenBaseModel tokenModel);

    void showToast(int message);
}
