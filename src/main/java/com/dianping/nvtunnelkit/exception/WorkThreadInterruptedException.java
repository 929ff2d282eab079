/*
 * Checked exception that only carries a message, and because it extends Exception rather than
 * InterruptedException, a catch for InterruptedException does not handle it.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WorkThreadInterruptedException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5325863163152043410L);
    }

    public WorkThreadInterruptedException(String detailMessage) {
        super(detailMessage);
        Object[] args = {detailMessage};
        // The message is set by super before this check, so a dispatched patch cannot change it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5332108)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5332108);
        }
    }
}
