/*
 * Gathers the mobile, account, device id and device name for sending an SMS code. All four are
 * strings set by the one constructor, and there is no risk-rule context field. The accessors read
 * or replace each value.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of pass/actions/send-sms-code (IAM).
 */
public class SendIamSmsCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2884372380040342820L);
    }

    public String mobile;
    public String account;
    public String deviceId;
    /**
     * Supplied by the caller together with deviceId; this class neither derives nor checks either
     * value.
     */
    public String deviceName;

    public SendIamSmsCaptchaRequest(String mobile, String account, String deviceId, String deviceName) {
        this.mobile = mobile;
        this.account = account;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
