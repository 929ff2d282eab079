/*
 * Carries a list of ticket strings and a risk-rule context as one request object. The constructor
 * fills both fields, and the getters and setters read or replace them without checks, so a null or
 * empty list is stored as given.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import java.util.List;

/**
 * Body of native/oauth/tgcLogout: every ticket of this device to be ended.
 */
public class LogoutRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first loaded, not once per instance; the constant is passed
        // unchanged.
        com.meituan.android.paladin.Paladin.record(2881949099287784640L);
    }

    /**
     * Assigned by reference with no copy, so later changes to the caller's list show up here.
     */
    public List<String> tgcList;
    public RiskRuleLoginContext context;

    public LogoutRequest(List<String> tgcList, RiskRuleLoginContext context) {
        this.tgcList = tgcList;
        this.context = context;
    }

    public List<String> getTgcList() {
        return tgcList;
    }

    public void setTgcList(List<String> tgcList) {
        this.tgcList = tgcList;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
