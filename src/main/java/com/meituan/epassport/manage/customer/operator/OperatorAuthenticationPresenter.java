/*
 * Presenter contract for the operator step: it loads legal person info, verifies the entered
 * identity, submits authentication, and follows a lifecycle through LifecycleListener.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.LifecycleListener;

public interface OperatorAuthenticationPresenter extends LifecycleListener {

    void submitOperatorAuthentication(
            String accountId,
            String requestCode,
            String responseCode,
            int checkType,
            boolean isForgetPassword);

    void getLegalPersonInfo(String requestCode);

    void submitLegalPerson(String requestCode, String name, String cardId, String mobilePhone);

}
