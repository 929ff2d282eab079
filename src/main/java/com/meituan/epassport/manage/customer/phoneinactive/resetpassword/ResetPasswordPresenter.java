/*
 * Submits an account id and new password for server verification; lifecycle hooks come from
 * LifecycleListener.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.LifecycleListener;

public interface ResetPasswordPresenter extends LifecycleListener {
    void verifyPassword2(String accountId, String password);
}
