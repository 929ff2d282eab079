/*
 * Carries an SMS-code login: mobile, inter code, code, private flag and risk-rule context. The
 * only constructor sets all five; unlike the mobile SMS-code login body, there is no app id. The
 * accessors read or replace each field with no validation.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/mfa/login/smsCode.
 */
public class SmsLoginRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3015451161145314718L);
    }

    public String mobile;
    public String interCode;
    public String smsCode;
    /**
     * A primitive, so it always holds true or false, whatever the constructor was given for the
     * string fields.
     */
    public boolean isPrivate;
    public RiskRuleLoginContext context;

    public SmsLoginRequest(String mobile, String interCode, String smsCode, boolean isPrivate, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.interCode = interCode;
        this.smsCode = smsCode;
        this.isPrivate = isPrivate;
        this.context = context;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Together with setIsPrivate, this forms a JavaBeans property named isPrivate, matching the
     * field.
     */
    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
