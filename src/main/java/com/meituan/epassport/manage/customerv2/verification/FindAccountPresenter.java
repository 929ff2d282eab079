/*
 * Contract for loading the verification categories offered for one account id.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface FindAccountPresenter {

    void loadCategory(String accountId);
}
