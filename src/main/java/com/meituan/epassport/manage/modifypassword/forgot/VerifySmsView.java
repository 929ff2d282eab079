/*
 * Callbacks for the SMS step: account info, send and verify results, three error channels, plus
 * the inherited find-by-account callbacks.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ui.ActivityView;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;

public interface VerifySmsView extends ActivityView, FindByAccountView {

    void showBizInfo(BizInfoResult result);

    void onSmsSent();

    void onSmsVerified();

    void showVerifyError(Throwable e);

    void showSendError(Throwable e);

    void showCheckError(Throwable e);

}
