/*
 * Checked exception that pairs a message with a data size held as a long, which callers read back
 * through getDataSize.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataSizeLimitException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1280048898370808545L);
    }

    public long mDataSize;

    public DataSizeLimitException(String detailMessage, long dataSize) {
        super(detailMessage);
        // The size is boxed into the argument array so that it can be passed along with the
        // message to a dispatched patch.
        Object[] args = {detailMessage, Long.valueOf(dataSize)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15625845)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15625845);
            return;
        }
        // If the patch dispatch takes over, it returns before this line and mDataSize stays at its
        // default of 0.
        mDataSize = dataSize;
    }

    public long getDataSize() {
        return mDataSize;
    }
}
