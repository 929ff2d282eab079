/*
 * Request body of account, to-do ticket and device context, set together by the only constructor
 * with no checks; each field has a plain getter and setter.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/oauth/getAccessToken after a to-do check.
 */
public class CheckTodoRequest {
    /**
     * Static ChangeQuickRedirect field unused in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-935358590537949692L);
    }

    public String account;
    /**
     * Passed through unchanged; nothing here verifies that it is present.
     */
    public String todoTicket;
    public RiskRuleLoginContext context;

    public CheckTodoRequest(String account, String todoTicket, RiskRuleLoginContext context) {
        this.account = account;
        this.todoTicket = todoTicket;
        this.context = context;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTodoTicket() {
        return todoTicket;
    }

    public void setTodoTicket(String todoTicket) {
        this.todoTicket = todoTicket;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
