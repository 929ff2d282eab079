/*
 * Request object that bundles a moreAccountTicket, interCode, mobile and a RiskRuleLoginContext.
 * The constructor fills all four; getters and setters cover every field except context, which is
 * reached only through its public field.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class MobileAccountListReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(436851433518091347L);
    }

    public String interCode;
    public String mobile;
    public String moreAccountTicket;
    public RiskRuleLoginContext context;

    /**
     * Parameter order (ticket, interCode, mobile, context) differs from the field declaration
     * order, so callers passing Strings positionally must follow it to avoid swapping values.
     */
    public MobileAccountListReq(String moreAccountTicket, String interCode, String mobile, RiskRuleLoginContext context) {
        Object[] os = {moreAccountTicket, interCode, mobile, context};
        ChangeQuickRedirect changeQuickRedirect = MobileAccountListReq.changeQuickRedirect;
        // When PatchProxy holds a replacement, it runs and none of the fields are assigned,
        // leaving them null.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11487963)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11487963);
            return;
        }
        this.moreAccountTicket = moreAccountTicket;
        this.interCode = interCode;
        this.mobile = mobile;
        this.context = context;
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
