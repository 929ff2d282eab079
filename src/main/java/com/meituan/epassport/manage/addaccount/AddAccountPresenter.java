/*
 * Declares the single login action of a presenter for adding an account.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.LifecycleListener;

public interface AddAccountPresenter extends LifecycleListener {

    void login(String account, String pwd);
}
