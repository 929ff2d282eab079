/*
 * Pairs an account with its password and the risk-rule context for a password check. The
 * constructor fills all three, and the accessors expose them unchanged.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/login/auth/pwd: the password as second factor.
 */
public class PwdAuthRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3871473207636207560L);
    }

    public String account;
    /**
     * Stored exactly as passed; this class applies no encoding or transformation to it.
     */
    public String password;
    public RiskRuleLoginContext context;

    public PwdAuthRequest(String account, String password, RiskRuleLoginContext context) {
        this.account = account;
        this.password = password;
        this.context = context;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
