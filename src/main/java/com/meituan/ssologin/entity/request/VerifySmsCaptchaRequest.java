/*
 * Holds an SMS second-factor check: account, mobile, code, private flag and risk-rule context,
 * plus an optional auth style, client id and ticket. The constructor sets only the first five.
 * authStyle, clientId and tgc start null and are filled only through their setters.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/login/auth/smsCode: the SMS code as second factor.
 */
public class VerifySmsCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1858081792626585127L);
    }

    public String account;
    public String mobile;
    public String smsCode;
    public boolean isPrivate;
    /**
     * Not set by the constructor, so it stays null until setAuthStyle is called.
     */
    public String authStyle;
    /**
     * Like authStyle and tgc, it has no constructor parameter and is null until its setter runs.
     */
    public String clientId;
    public String tgc;
    public RiskRuleLoginContext context;

    /**
     * Leaves authStyle, clientId and tgc null. For example, a caller that needs a ticket builds
     * the object here and then calls setClientId and setTgc.
     */
    public VerifySmsCaptchaRequest(String account, String mobile, String smsCode, boolean isPrivate, RiskRuleLoginContext context) {
        this.account = account;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.isPrivate = isPrivate;
        this.context = context;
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

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getAuthStyle() {
        return authStyle;
    }

    public void setAuthStyle(String authStyle) {
        this.authStyle = authStyle;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
