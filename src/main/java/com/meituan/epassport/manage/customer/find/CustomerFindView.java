package com.meituan.epassport.manage.customer.find;

import android.support.v4.app.FragmentActivity;

/**
 * A screen that finds the merchant accounts to recover and passes the account's risk check.
 */
public interface CustomerFindView {

    void showLoading();

    void hideLoading();

    FragmentActivity getActivity();

    void showServerError(Throwable e);

    // The server wants a risk check (Yoda) with this request code.
    void onRequestCode(String requestCode);

    // The risk check passed with this response code.
    void onResponseCode(String responseCode);

    void onRiskCheckFailed();
}
