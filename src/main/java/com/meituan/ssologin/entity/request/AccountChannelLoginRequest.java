/*
 * Request body built in one step by its four-argument constructor, which stores account,
 * loginType, channelToken and the device context as given. There is no empty constructor, and the
 * setters allow any field to be replaced before sending.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/third/auth/login: logs in through a third-party account channel.
 */
public class AccountChannelLoginRequest {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2428953101796393099L);
    }

    public String account;
    public String loginType;
    /**
     * Passed through unchanged; nothing here checks it for null or empty.
     */
    public String channelToken;
    public RiskRuleLoginContext context;

    /**
     * Stores each argument as given, null included.
     */
    public AccountChannelLoginRequest(String account, String loginType, String channelToken, RiskRuleLoginContext context) {
        this.account = account;
        this.loginType = loginType;
        this.channelToken = channelToken;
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

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
