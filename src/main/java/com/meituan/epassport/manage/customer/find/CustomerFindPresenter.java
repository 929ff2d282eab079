package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.base.LifecycleListener;

/**
 * Account recovery steps common to its screens: the chosen account's risk check.
 */
public interface CustomerFindPresenter extends LifecycleListener {

    // Asks the server for the risk check of the chosen account.
    void submitAccountId(String accountId);

    // Runs the risk check (Yoda) with the server's request code.
    void submitRequestCode(String requestCode);
}
