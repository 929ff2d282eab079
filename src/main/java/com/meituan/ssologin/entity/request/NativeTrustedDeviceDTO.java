/*
 * Carries the mobile, account, received SMS code and risk-rule context needed to mark this device
 * as trusted. The only constructor sets all four together, and the setters can replace them later.
 * Nothing here checks that the code is non-empty or that mobile and account belong together.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/trusted/device/auth/smsCode: trusts this device with an SMS code.
 */
public class NativeTrustedDeviceDTO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2357285338824562672L);
    }

    public String mobile;
    public String account;
    /**
     * Held as a String, so a code with leading zeros such as "012345" keeps them.
     */
    public String smsCode;
    public RiskRuleLoginContext context;

    public NativeTrustedDeviceDTO(String mobile, String account, String smsCode, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.account = account;
        this.smsCode = smsCode;
        this.context = context;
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

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
