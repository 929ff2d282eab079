/*
 * Holds the three values of a password reset: account, new password and device id. Unlike most
 * request bodies here, it has no risk-rule context. The constructor sets all three, and the
 * accessors read or replace them.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of pass/actions/reset (IAM): the new password of an account whose SMS code this device verified.
 */
public class ResetPasswordRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(363236060875334245L);
    }

    public String account;
    public String newPassword;
    /**
     * A plain string that the caller supplies; this class neither generates nor checks it.
     */
    public String deviceId;

    public ResetPasswordRequest(String account, String newPassword, String deviceId) {
        this.account = account;
        this.newPassword = newPassword;
        this.deviceId = deviceId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
