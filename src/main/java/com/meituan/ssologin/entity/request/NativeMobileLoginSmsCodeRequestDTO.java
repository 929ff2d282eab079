/*
 * Groups a mobile number, its inter code and the risk-rule context for requesting a login SMS
 * code. The constructor sets all three, and the accessors read or replace each one without checks.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/mobile/sendSmsCode: an SMS login code for a mobile number.
 */
public class NativeMobileLoginSmsCodeRequestDTO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2405577058109110530L);
    }

    public String mobile;
    /**
     * Kept apart from mobile rather than joined to it, so the number and the code travel as
     * separate strings.
     */
    public String interCode;
    public RiskRuleLoginContext context;

    /**
     * There is no default constructor, so every instance starts from these three arguments.
     */
    public NativeMobileLoginSmsCodeRequestDTO(String mobile, String interCode, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.interCode = interCode;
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

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
