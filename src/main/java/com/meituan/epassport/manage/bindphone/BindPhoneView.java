/*
 * Callbacks through which BindPhonePresenterImpl reports each stage of the bind-phone flow:
 * sending and verifying SMS codes for the old and new numbers.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.ActivityView;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;

import java.util.Map;

public interface BindPhoneView extends ActivityView, FindByAccountView {
    void onSendOldMobileSmsCodeError(Throwable e);

    void onOldMobileSmsCodeSent();

    void onVerifyOldMobileError(Throwable e);

    void onOldMobileVerified();

    void onNewMobileSmsCodeSent();

    void onVerifyNewMobileError(Throwable e);

    void onNewMobileVerified(String interCode, String phone);

    void onSendNewMobileSmsCodeError(Throwable e);

    /**
     * Called for server code 1018 with the submitted parameter map and the server's message.
     */
    void showNewMobileError(Map<String, String> map, String message);

    void onNewMobileBindFailed(Throwable e);
}
