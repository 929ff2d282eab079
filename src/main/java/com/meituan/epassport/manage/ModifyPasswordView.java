/*
 * Callback contract that the account-modify presenter uses to drive progress display and report
 * success or failure text.
 */
package com.meituan.epassport.manage;

public interface ModifyPasswordView {

    void showProgress();

    void hideProgress();

    boolean isViewAttached();

    void onSuccess();

    void onFail(String error);
}
