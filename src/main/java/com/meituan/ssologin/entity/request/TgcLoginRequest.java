/*
 * Pairs a client id and a ticket string with the risk-rule context. The constructor fills all
 * three, and the accessors read or replace them unchanged.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of the tgcLogin calls: exchanges a ticket-granting cookie for an ssoid of clientId.
 */
public class TgcLoginRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3854954198121133701L);
    }

    public String clientId;
    /**
     * Stored as given; this class checks neither format nor expiry, so an empty or stale value
     * passes through as is.
     */
    public String tgc;
    public RiskRuleLoginContext context;

    public TgcLoginRequest(String clientId, String tgc, RiskRuleLoginContext context) {
        this.clientId = clientId;
        this.tgc = tgc;
        this.context = context;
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
