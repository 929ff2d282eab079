/*
 * Checked exception that only carries a message, so methods that throw it must declare it and
 * callers must catch it or declare it too.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataParseException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8038456947179715099L);
    }

    public DataParseException(String detailMessage) {
        super(detailMessage);
        Object[] args = {detailMessage};
        // The message is set by super before the patch check, so a dispatched patch cannot change
        // it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13543107)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13543107);
        }
    }
}
