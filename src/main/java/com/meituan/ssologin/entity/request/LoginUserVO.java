/*
 * Request body with three constructors: one sets account, requestCode, responseCode and context;
 * one sets context, account and ticket; one sets only context and account. Fields a constructor
 * does not set stay null, and no constructor sets authStyle, clientId or tgc, so they are set only
 * through the setters.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of the face, assisted and face-code calls; authStyle, clientId and tgc are set during an authorization login.
 */
public class LoginUserVO {
    /**
     * Static ChangeQuickRedirect field unused in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2295581489007358599L);
    }

    public String account;
    /**
     * requestCode and responseCode are set together only by the four-argument constructor.
     */
    public String requestCode;
    public String responseCode;
    public String ticket;
    public String authStyle;
    public String clientId;
    public String tgc;
    public RiskRuleLoginContext context;

    /**
     * Leaves ticket, authStyle, clientId and tgc null.
     */
    public LoginUserVO(String account, String requestCode, String responseCode, RiskRuleLoginContext context) {
        this.account = account;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.context = context;
    }

    /**
     * Context comes first here, unlike the four-argument form; requestCode, responseCode and the
     * authorization fields stay null.
     */
    public LoginUserVO(RiskRuleLoginContext context, String account, String ticket) {
        this.context = context;
        this.account = account;
        this.ticket = ticket;
    }

    /**
     * Minimal form with only context and account; every other field stays null until a setter
     * runs.
     */
    public LoginUserVO(RiskRuleLoginContext context, String account) {
        this.context = context;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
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
