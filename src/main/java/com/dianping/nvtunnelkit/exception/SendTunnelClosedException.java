/*
 * Send exception whose message text matches SendNoAvailableConnectionException's, so callers must
 * check the type to tell the two apart.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendTunnelClosedException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8427619687277257462L);
    }
    public SendTunnelClosedException() {
        // tunnel has closed
        super("Send Not Connected.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14974512)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14974512);
        }
    }
}
