/*
 * Operations for finding customer accounts by identity details: load qualification types, query
 * the matching accounts, and submit the chosen account.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.CustomerFindPresenter;

public interface FindByIdPresenter extends CustomerFindPresenter {
    void loadQualificationTypes();
    void findCustomerAccounts(int customerType, String customerCode, String customerName, String qualificationType);
    void submitInfo(String accountId, String customerId, String customerName, int submitType, boolean wechat);
}
