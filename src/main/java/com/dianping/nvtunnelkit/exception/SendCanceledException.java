/*
 * Send exception with a fixed message and no arguments, so a clause that catches SendException
 * also catches it.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendCanceledException extends SendException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3229523529261954235L);
    }

    public SendCanceledException() {
        super("send canceled");
        Object[] args = new Object[0];
        // The message is already set by super, so a patch dispatched here cannot replace it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5516974)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5516974);
        }
    }
}
