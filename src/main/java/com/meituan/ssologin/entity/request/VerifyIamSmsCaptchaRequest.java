/*
 * Carries the account, received SMS code, device id and device name for verifying an SMS code. The
 * one constructor sets all four, and the accessors read or replace them with no validation.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of pass/actions/send-sms-code/verify (IAM).
 */
public class VerifyIamSmsCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2735043719555128545L);
    }

    public String account;
    public String smsCode;
    /**
     * Supplied by the caller together with deviceName; this class neither generates nor compares
     * it.
     */
    public String deviceId;
    public String deviceName;

    public VerifyIamSmsCaptchaRequest(String account, String smsCode, String deviceId, String deviceName) {
        this.account = account;
        this.smsCode = smsCode;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
