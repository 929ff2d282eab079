/*
 * Holds the account, the typed image-captcha answer and the device id for a captcha check. The
 * constructor sets all three, and the accessors read or replace them.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of pass/captcha/verify (IAM).
 */
public class VerifyIamImgCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1940675383968281290L);
    }

    public String account;
    /**
     * The user's answer exactly as typed; no trimming or case folding happens here.
     */
    public String captcha;
    public String deviceId;

    public VerifyIamImgCaptchaRequest(String account, String captcha, String deviceId) {
        this.account = account;
        this.captcha = captcha;
        this.deviceId = deviceId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
