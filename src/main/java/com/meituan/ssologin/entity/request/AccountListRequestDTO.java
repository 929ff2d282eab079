/*
 * Request body with two constructors: the three-argument one leaves userId null, and the
 * four-argument one also sets it. The same class therefore fits calls with and without a user id.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of the account list and switch-account calls; the tgc names the signed-in session.
 */
public class AccountListRequestDTO {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(360940553603352141L);
    }

    public String tgc;
    public String type;
    public String userId;
    public RiskRuleLoginContext context;

    /**
     * Leaves userId null; use the four-argument form when a user id is needed.
     */
    public AccountListRequestDTO(String tgc, String type, RiskRuleLoginContext context) {
        this.tgc = tgc;
        this.type = type;
        this.context = context;
    }

    /**
     * Same as the three-argument form plus userId, which comes third, after type.
     */
    public AccountListRequestDTO(String tgc, String type, String userId, RiskRuleLoginContext context) {
        this.tgc = tgc;
        this.type = type;
        this.userId = userId;
        this.context = context;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
