/*
 * Callbacks through which the presenter reports verification success or failure to the screen.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.ui.ActivityView;

public interface ResetPasswordView extends ActivityView {

    void goToNextStep();

    void showError(Throwable error);

}
