/*
 * Send exception whose message is either the caller's text or, when the no-argument constructor is
 * used, a fixed default.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendFailException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6446664152949083513L);
    }

    public SendFailException() {
        // Chains to the one-argument constructor, so that constructor's patch check runs first and
        // this one's runs after it returns.
        this("Send unknown.");
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14985)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14985);
        }
    }

    public SendFailException(String detailMessage) {
        super(detailMessage);
        Object[] args = {detailMessage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7640887)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7640887);
        }
    }
}
