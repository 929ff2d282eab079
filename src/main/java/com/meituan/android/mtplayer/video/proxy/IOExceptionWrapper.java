/*
 * A checked exception that carries a message and, optionally, a cause. It extends Exception rather
 * than IOException, so handlers that catch only IOException do not catch it.
 */
package com.meituan.android.mtplayer.video.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IOExceptionWrapper extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.Paladin.record(5603437720505862930L);
    }

    public IOExceptionWrapper(String message) {
        super(message);
        if (PatchProxy.isSupport(new Object[]{message}, this,
                IOExceptionWrapper.changeQuickRedirect, 3443743)) {
            PatchProxy.accessDispatch(new Object[]{message}, this,
                    IOExceptionWrapper.changeQuickRedirect, 3443743);
        }
    }

    /**
     * Keeps the given Throwable as the cause, so its stack trace is reported under this
     * exception's message.
     */
    public IOExceptionWrapper(String message, Throwable cause) {

        super(message, cause);
        if (PatchProxy.isSupport(new Object[]{message, cause}, this,
                IOExceptionWrapper.changeQuickRedirect, 14441893)) {
            PatchProxy.accessDispatch(new Object[]{message, cause}, this,
                    IOExceptionWrapper.changeQuickRedirect, 14441893);
        }
    }

}
