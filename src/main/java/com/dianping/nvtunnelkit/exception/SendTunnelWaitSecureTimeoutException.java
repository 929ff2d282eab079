/*
 * Send exception with a fixed message and no arguments, which is a separate type from
 * SendTunnelNoSecureException even though both extend SendException.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendTunnelWaitSecureTimeoutException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4601077557398460552L);
    }

    public SendTunnelWaitSecureTimeoutException() {
        // tunnel is insecure (waiting for secure timeout)
        super("Send tunnel wait secure timeout.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9679688)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9679688);
        }
    }
}
