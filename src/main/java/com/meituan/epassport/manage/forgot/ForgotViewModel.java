/*
 * Holds what the find-password steps pass to each other: the login, the verified phone and its
 * code, the new password and the accounts found for the phone. As a ViewModel, an instance kept by
 * its owner survives configuration changes, so the values outlive a rotation between steps. The
 * fields are public and the accessors only read or write them, so a direct field write and a
 * setter have the same effect, and nothing is checked.
 */
package com.meituan.epassport.manage.forgot;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * What the find-password steps share: the account, the verified phone and code, the accounts of
 * the phone and the new password.
 */
public class ForgotViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2209455187321785070L);
    }

    /**
     * Each field starts null and stays null until some step sets it, so every reader must cope
     * with null.
     */
    public String login;
    public String phone;
    public String verifyCode;
    public String newPassword;
    public AccInfo accInfo;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public AccInfo getAccInfo() {
        return accInfo;
    }

    public void setAccInfo(AccInfo accInfo) {
        this.accInfo = accInfo;
    }
}
