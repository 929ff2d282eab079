/*
 * Unlike most request bodies here, this one is built empty and filled field by field through the
 * setters, so any of account, mobile, captcha or context that is not set stays null.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/login/checkMobile: checks that mobile ("interCode-number") belongs to account.
 */
public class CheckedPhoneAndMisRequest {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-84072275064662923L);
    }

    public String account;
    /**
     * Holds interCode and number joined by a hyphen; this class neither builds nor checks that
     * form.
     */
    public String mobile;
    public String captcha;
    public RiskRuleLoginContext context;

    public CheckedPhoneAndMisRequest() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
