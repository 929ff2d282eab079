/*
 * Holds the mobile, account and risk-rule context needed to send the SMS code of a second-factor
 * step. The constructor sets all three, and the accessors read or replace them without checks.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/login/sendSmsCode: the SMS code of a second-factor login.
 */
public class SendSmsCodeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4573137279231376422L);
    }

    /**
     * The constructor requires both mobile and account as arguments, but it does not reject null
     * for either.
     */
    public String mobile;
    public String account;
    public RiskRuleLoginContext context;

    public SendSmsCodeRequest(String mobile, String account, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.account = account;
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

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
