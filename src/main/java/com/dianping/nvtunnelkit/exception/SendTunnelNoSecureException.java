/*
 * Send exception with a fixed message and no arguments, kept apart from the wait-timeout variant
 * so that callers can tell the two cases apart by type.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendTunnelNoSecureException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7178891468504425407L);
    }
    public SendTunnelNoSecureException() {
        // tunnel is insecure
        super("Send tunnel no secure.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11644826)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11644826);
        }
    }
}
