/*
 * Base login hooks for the login flow, sign-up, SMS, account switching and the forgot-account
 * sheet. Every method does nothing and returns false. CallbackRegistry.getLoginCallbacks() falls
 * back to a plain instance of this class, and a subclass given to setLoginCallbacks overrides only
 * the events it needs.
 */
package com.meituan.epassport.base.plugins.callbacks;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The class is concrete, so a subclass overrides only the hooks it cares about and inherits the
 * false result for the others.
 */
public class LoginCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6764016452215162139L);
    }

    public boolean onLoginExit(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginComplete(FragmentActivity activity, TokenBaseModel tokenModel) {
        return false;
    }

    public boolean onLoginVerify(FragmentActivity activity, TokenBaseModel t, int verifyType, String verifyRequestCode) {
        return false;
    }

    public boolean onLoginChange(FragmentActivity activity, TokenBaseModel t) {
        return false;
    }

    public boolean onLoginCancel(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginRetry(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onLoginStart(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel t) {
        return false;
    }

    public boolean onLoginMessage(FragmentActivity activity, String message) {
        return false;
    }

    /**
     * This is the only hook that takes a plain Activity instead of a FragmentActivity, so an
     * override cannot assume a support fragment manager is available.
     */
    public boolean onActivityLogin(Activity activity) {
        return false;
    }

    public boolean onLoginError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onSignUp(FragmentActivity activity) {
        return false;
    }

    public boolean onSmsSent(FragmentActivity activity) {
        return false;
    }

    public boolean onAccountSwitch(FragmentActivity activity, TokenBaseModel t, int accountType, String accountToken) {
        return false;
    }

    public boolean onWxLogin(FragmentActivity activity, TokenBaseModel t) {
        return false;
    }

    public boolean onSmsLoginSuccess(FragmentActivity activity, TokenBaseModel t, int interCode, String mobile) {
        return false;
    }

    public boolean onSignUpSuccess(FragmentActivity activity, TokenBaseModel t) {
        return false;
    }

    public boolean onSignUpError(FragmentActivity activity, Throwable e) {
        return false;
    }

    // Options of the forgot-account-or-password sheet on the password login page.
    public boolean openPrimary(FragmentActivity activity) {
        return false;
    }

    /**
     * This is the second option of the same sheet as openPrimary, and it also returns false here.
     */
    public boolean openSecondary(FragmentActivity activity) {
        return false;
    }
}
