package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.LifecycleListener;

/**
 * Finds the accounts of a person (name and ID card) or of a company (credit code), and loads the
 * chosen account's ways of verification.
 */
public interface FindAccountPresenter extends LifecycleListener {

    /**
     * Person search: the ID card and the name.
     */
    void submitPersonalInfo(int customerType, String idCard, String name);

    /**
     * Company search: the credit code only.
     */
    void submitIdentityInfo(int customerType, String creditCode);

    /**
     * Loads the chosen account's ways of verification.
     */
    void selectAccountById(String accountId);
}
