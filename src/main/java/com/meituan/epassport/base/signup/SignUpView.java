/*
 * Callbacks through which SignUpPresenter reports SMS sending and sign-up, each with a success and
 * an error case.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

public interface SignUpView extends ActivityView {

    void onSmsCodeSent();

    void onSmsCodeError(Throwable throwable);

    void onSignUpSuccess(TokenBaseModel tokenBaseModel);

    void onSignUpError(Throwable throwable);

}
