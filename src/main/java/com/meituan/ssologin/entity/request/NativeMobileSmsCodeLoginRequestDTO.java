/*
 * Bundles everything a mobile SMS-code login sends: the number and its inter code, the app id, the
 * code the user typed, a private flag and the risk-rule context. The single constructor sets all
 * six fields. The accessors then read or replace them one by one with no validation, so nulls pass
 * through unchanged.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/mobile/smscode/login: logs in with a mobile number and its SMS code.
 */
public class NativeMobileSmsCodeLoginRequestDTO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-353100205710372107L);
    }

    public String mobile;
    public String interCode;
    public String appId;
    public String smsCode;
    /**
     * A primitive, so unlike the string fields it always holds true or false and can never be
     * null.
     */
    public boolean isPrivate;
    public RiskRuleLoginContext context;

    public NativeMobileSmsCodeLoginRequestDTO(String mobile, String interCode, String appId, String smsCode, boolean isPrivate, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.interCode = interCode;
        this.appId = appId;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Under the JavaBeans is-prefix rule, this getter and setIsPrivate together expose a property
     * named isPrivate, matching the field name.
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
