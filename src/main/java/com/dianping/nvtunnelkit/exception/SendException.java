/*
 * Abstract base for the send exceptions in this package, so one catch clause for SendException
 * handles all of them. It only passes its message on to Exception.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SendException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SendException(String detailMessage) {
        super(detailMessage);
        Object[] args = {detailMessage};
        // Subclasses run their own patch check after this one returns, so a single construction
        // may dispatch twice.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3948258)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3948258);
        }
    }
}
