package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.CustomerFindPresenter;

/**
 * Finds the merchant accounts of a login.
 */
public interface FindByAccountPresenter extends CustomerFindPresenter {

    /**
     * Results and the chosen account's risk check go through CustomerFindPresenter.
     */
    void searchByAccount(String searchKey);
}
