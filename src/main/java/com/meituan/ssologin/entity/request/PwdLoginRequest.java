/*
 * Holds an account-and-password login: account, password, optional extra info and the risk-rule
 * context. The three-argument constructor leaves extraInfo null, and the four-argument one sets
 * it. The setters can change any field afterward.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/mfa/login/pwd: account and password login.
 */
public class PwdLoginRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1807101106179001748L);
    }

    public String account;
    public String password;
    /**
     * Optional; it is null whenever the three-argument constructor was used and setExtraInfo was
     * never called.
     */
    public String extraInfo;
    public RiskRuleLoginContext context;

    public PwdLoginRequest(String account, String password, RiskRuleLoginContext context) {
        this.account = account;
        this.password = password;
        this.context = context;
    }

    /**
     * Same as the three-argument form plus extraInfo; passing null here gives exactly the state
     * the shorter constructor produces.
     */
    public PwdLoginRequest(String account, String password, String extraInfo, RiskRuleLoginContext context) {
        this.account = account;
        this.password = password;
        this.extraInfo = extraInfo;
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

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
