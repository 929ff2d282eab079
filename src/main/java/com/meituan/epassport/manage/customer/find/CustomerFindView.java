package com.meituan.epassport.manage.customer.find;

import android.support.v4.app.FragmentActivity;

/**
 * A screen that finds the merchant accounts to recover and passes the account's risk check.
 */
public interface CustomerFindView {

    void showLoading();

    void hideLoading();

    FragmentActivity getActivity();

    // The find-by-id page (FindManagerAccountFragment) names these steps differently: each one
    // hands on to that page's name unless a screen implements it itself.
    default void showServerError(Throwable e) {
        onRiskCheckFailed(e);
    }

    // The server wants a risk check (Yoda) with this request code.
    default void onRequestCode(String requestCode) {
        // The request code arrives as the argument of onMainAccountIdChanged.
        onMainAccountIdChanged(requestCode);
    }

    // The risk check passed with this response code.
    default void onResponseCode(String responseCode) {
        onRiskVerified(responseCode);
    }

    /**
     * No-argument form: the check itself failed. The Throwable form is a request error and does
     * nothing by default.
     */
    default void onRiskCheckFailed() {
        onRiskVerifyFailed();
    }

    default void onRiskCheckFailed(Throwable e) {
    }

    default void onMainAccountIdChanged(String requestCode) {
    }

    default void onRiskVerified(String responseCode) {
    }

    default void onRiskVerifyFailed() {
    }
}
