/*
 * Contract for submitting a new password once the SMS step has stored its code.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.LifecycleListener;

/**
 * 修改密码presenter
 */
public interface ForgotPasswordPresenter extends LifecycleListener {

    void resetPassword(int partType, String tel, String password);

}
