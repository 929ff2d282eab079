/*
 * Send exception with a fixed message that has the same text as SendTunnelClosedException's, so
 * only the type tells the two apart.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendNoAvailableConnectionException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6261457534733852157L);
    }

    public SendNoAvailableConnectionException() {
        super("Send Not Connected.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9833999)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9833999);
        }
    }
}
