/*
 * View callbacks the presenter uses to deliver the legal person's name, the verification result
 * and its errors, added on top of CustomerQualificationView's navigation and input hooks.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.qualification.CustomerQualificationView;

public interface OperatorAuthenticationView extends CustomerQualificationView {

    void showLegalPersonInfo(LegalPersonInfo info);

    void onLegalPersonResult(LegalPersonResultInfo info);

    void onLegalPersonError(Throwable e);

    void onSubmitError(Throwable e);
}
