/*
 * Send exception with a fixed message and no arguments, which callers catch either by this type or
 * as SendException.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendTimeoutException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(778268084847961436L);
    }

    public SendTimeoutException() {
        super("Send timeout.");
        Object[] args = new Object[0];
        // The message is set before this check, so a dispatched patch can only add work.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10897482)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10897482);
        }
    }
}
