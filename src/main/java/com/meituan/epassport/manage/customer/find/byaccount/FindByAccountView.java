/*
 * Callbacks for an account-name search: the matched accounts on success, or the error on failure.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.CustomerFindView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

public interface FindByAccountView extends CustomerFindView {
    void onAccountInfo(CustomerAccountInfo customerAccountInfo);
    void onFindError(Throwable e);
}
