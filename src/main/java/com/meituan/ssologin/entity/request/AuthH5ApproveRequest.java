/*
 * Request body of clientId, tgc and device context, all set by the only constructor and exposed
 * through plain getters and setters.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of h5/xm/auth/approve.
 */
public class AuthH5ApproveRequest {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-566990358041918699L);
    }

    public String clientId;
    /**
     * Same session ticket as in AccountListRequestDTO, stored as given with no check.
     */
    public String tgc;
    /**
     * Stored by reference, so later changes to the same RiskRuleLoginContext object show up here.
     */
    public RiskRuleLoginContext context;

    public AuthH5ApproveRequest(String clientId, String tgc, RiskRuleLoginContext context) {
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
