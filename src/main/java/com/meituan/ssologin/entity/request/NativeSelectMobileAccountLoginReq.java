/*
 * Request object holding an account, interCode, mobile, moreAccountTicket, clientId and a
 * RiskRuleLoginContext. The constructor sets all six, and every field also has a getter and setter
 * and is public, so any value can be changed after construction.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class NativeSelectMobileAccountLoginReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6084692315283787138L);
    }

    public String account;
    public String interCode;
    public String mobile;
    public String moreAccountTicket;
    public String clientId;
    public RiskRuleLoginContext context;

    /**
     * The five String parameters share one type, so swapped arguments compile silently; keep the
     * order account, interCode, mobile, moreAccountTicket, clientId. Values are stored as given,
     * with no null or empty checks.
     */
    public NativeSelectMobileAccountLoginReq(String account, String interCode, String mobile, String moreAccountTicket, String clientId, RiskRuleLoginContext context) {
        Object[] os = {account, interCode, mobile, moreAccountTicket, clientId, context};
        ChangeQuickRedirect changeQuickRedirect = NativeSelectMobileAccountLoginReq.changeQuickRedirect;
        // A PatchProxy replacement, when present, takes over construction and the assignments
        // below are skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9551034)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9551034);
            return;
        }
        this.account = account;
        this.interCode = interCode;
        this.mobile = mobile;
        this.moreAccountTicket = moreAccountTicket;
        this.clientId = clientId;
        this.context = context;
    }

    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the stored context object itself, so changes made through it affect this request.
     */
    public RiskRuleLoginContext getContext() {
        return context;
    }

    public String getInterCode() {
        return interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoreAccountTicket() {
        return moreAccountTicket;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoreAccountTicket(String moreAccountTicket) {
        this.moreAccountTicket = moreAccountTicket;
    }
}
