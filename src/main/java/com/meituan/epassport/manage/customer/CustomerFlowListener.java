package com.meituan.epassport.manage.customer;

/**
 * The host of the account recovery (first version) steps.
 */
public interface CustomerFlowListener {

    void goBack();

    // A refused submission: the server's message.
    void handleServerError(Throwable e);

    // "CheckingFragment": the recovery was submitted and is being checked.
    void navigateToFragment(String name);
}
