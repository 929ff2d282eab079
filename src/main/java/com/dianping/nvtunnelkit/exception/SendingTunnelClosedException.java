/*
 * Send exception with a fixed message and no arguments, a separate type from
 * SendTunnelClosedException with its own distinct text.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendingTunnelClosedException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2675079504181327636L);
    }

    public SendingTunnelClosedException() {
        // tunnel closed when sending
        super("sending tunnel closed.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1939375)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1939375);
        }
    }
}
