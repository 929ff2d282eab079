/*
 * Request body of five strings and a device context, set in one step by the six-argument
 * constructor with no checks. There is no empty constructor, and each field also has a plain
 * getter and setter.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/third/auth/channel: asks which login channel serves an account.
 */
public class AccountChannelRequestDTO {
    /**
     * Static ChangeQuickRedirect field unused in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1888781931712254535L);
    }

    public String account;
    public String loginType;
    /**
     * Free-form text passed through as given; nothing here checks its content.
     */
    public String extraInfo;
    public String clientId;
    /**
     * Held as a String rather than a boolean, so it carries whatever text the caller passes, such
     * as "true" or null, and nothing here parses it.
     */
    public String accountListEnabled;
    public RiskRuleLoginContext context;

    /**
     * Argument order matters (account, loginType, extraInfo, clientId, accountListEnabled,
     * context), and swapping two of the String arguments still compiles.
     */
    public AccountChannelRequestDTO(String account, String loginType, String extraInfo, String clientId, String accountListEnabled, RiskRuleLoginContext context) {
        this.account = account;
        this.loginType = loginType;
        this.extraInfo = extraInfo;
        this.clientId = clientId;
        this.accountListEnabled = accountListEnabled;
        this.context = context;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccountListEnabled() {
        return accountListEnabled;
    }

    public void setAccountListEnabled(String accountListEnabled) {
        this.accountListEnabled = accountListEnabled;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
