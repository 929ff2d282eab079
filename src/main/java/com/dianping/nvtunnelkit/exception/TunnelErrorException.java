/*
 * Checked exception that only carries a message and is not a SendException, so catch clauses for
 * send failures do not handle it.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TunnelErrorException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1791709562174575453L);
    }

    public TunnelErrorException(String detailMessage) {
        super(detailMessage);
        Object[] args = {detailMessage};
        // The message is set by super before this check, so a dispatched patch cannot change it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2269332)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2269332);
        }
    }
}
