package com.meituan.epassport.manage.bindemail;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * What the email presenter tells its screen. The single-step screen (bind) and the two-step screen
 * (verify the old email, then bind a new one) name some events differently; the older names hand
 * on to the newer ones, so each screen overrides the names it uses.
 */
public interface BindEmailView {

    void showLoading();

    void hideLoading();

    /**
     * No-op by default, so a screen implements only the events it shows.
     */
    default void onLoadError(Throwable e) {
    }

    default void onOtherError(Throwable e) {
    }

    default void onCancelled() {
    }

    default void onSubmitFinished() {
    }

    default void onBindSuccess(String email) {
    }

    default void showError(Throwable e) {
    }

    // A code could not be sent.
    default void onSendCodeError(Throwable e) {
        // By default: stopCountdown, which leads to resetNewCountdown, then showErrorMessage,
        // which leads to showError.
        stopCountdown();
        showErrorMessage(e);
    }

    default void showErrorMessage(Throwable e) {
        showError(e);
    }

    default void stopCountdown() {
        resetNewCountdown();
    }

    default void resetNewCountdown() {
    }

    default void resetOldCountdown() {
    }

    // The code sent to the email bound now was accepted.
    default void onEmailVerified() {
    }

    default void onVerifyError(Throwable e) {
        showError(e);
    }

    // The email belongs to another account (1018): binding needs the user's confirmation.
    default void onEmailAlreadyBound(Map<String, String> params, String desc) {
        showAlreadyBindEmailDialog(params, desc);
    }

    default void showAlreadyBindEmailDialog(Map<String, String> params, String content) {
    }

    // The change has to be confirmed by the merchant's legal person (1056).
    default void showBindFailure(Throwable e) {
        showBindFailedDialog(e);
    }

    default void showBindFailedDialog(Throwable e) {
    }

    default void onBindError(Throwable e) {
        showError(e);
    }

    /**
     * Null unless a screen overrides it, and getFragmentActivity returns the same value. Callers
     * must handle null.
     */
    default FragmentActivity getHostActivity() {
        return null;
    }

    default FragmentActivity getFragmentActivity() {
        return getHostActivity();
    }
}
