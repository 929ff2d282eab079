/*
 * View side of the reset step: loading via ActivityView, then exactly one result callback.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ui.ActivityView;

/**
 * 修改密码view
 */
public interface ForgotPasswordResetView extends ActivityView {

    void onResetSuccess();

    void onResetError(Throwable error);

}
