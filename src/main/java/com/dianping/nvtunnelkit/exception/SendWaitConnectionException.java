/*
 * Send exception with a fixed message and no arguments, which callers catch either by this type or
 * as SendException.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendWaitConnectionException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8558886550744915586L);
    }
    public SendWaitConnectionException() {
        super("Send Wait Connected.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9594371)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9594371);
        }
    }
}
