package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

/**
 * The phone step of finding a password. The account recovery events of FindByAccountView hand on
 * to this page's own names.
 */
public interface ForgotPasswordView extends FindByAccountView {

    /**
     * Gets the phone as the server already masked it.
     */
    void showPhoneNumber(String maskedPhone);

    void startCountdown();

    // The code was accepted: on to the next step.
    void onBack();

    FragmentActivity getHostActivity();

    void showError(Throwable e);

    void onLoadError(Throwable e);

    void onSendError(Throwable e);

    void onSmsError(Throwable e);

    void onVerifyError(Throwable e);

    void showSuccess(String requestCode);

    void showResponseMessage(String responseCode);

    void dismissDialog();

    void onAccountFound(CustomerAccountInfo accountInfo);

    /**
     * These defaults route each FindByAccountView callback to this page's own method. An
     * implementer that overrides one of them bypasses that routing.
     */
    @Override
    default void onAccountInfo(CustomerAccountInfo info) {
        onAccountFound(info);
    }

    @Override
    default void onFindError(Throwable e) {
        // A failed account search is reported like an SMS error.
        onSmsError(e);
    }

    @Override
    default void showServerError(Throwable e) {
        showError(e);
    }

    @Override
    default void onRequestCode(String requestCode) {
        showSuccess(requestCode);
    }

    @Override
    default void onResponseCode(String responseCode) {
        showResponseMessage(responseCode);
    }

    @Override
    default void onRiskCheckFailed() {
        // A failed risk check only calls dismissDialog; no error is shown.
        dismissDialog();
    }
}
