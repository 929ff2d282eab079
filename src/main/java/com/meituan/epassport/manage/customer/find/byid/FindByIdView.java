/*
 * Screen-side callbacks for the identity-based customer search. They add request and load errors,
 * the matched account list and the qualification-type map to the shared find and qualification
 * views.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.CustomerFindView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.qualification.CustomerQualificationView;

import java.util.List;
import java.util.Map;

public interface FindByIdView extends CustomerFindView, CustomerQualificationView {
    void showRequestError(Throwable e);
    void showCustomerAccounts(List<CustomerAccountInfo.AccountInfo> customerAcctInfos);
    void showLoadError(Throwable e);

    /**
     * FindByIdPresenterImpl calls this only with a non-null, non-empty map.
     */
    void showQualificationTypes(Map<String, String> qualificationTypes);
}
