/*
 * A checked exception for proxy cache failures, built from a message, a message with a cause, or a
 * cause alone.
 */
package com.meituan.android.mtplayer.video.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyCacheException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3194917096927891119L);
    }

    /**
     * Carries only the message, so getCause returns null.
     */
    public ProxyCacheException(String message) {
        super(message);

        if (PatchProxy.isSupport(new Object[]{message}, this,
                ProxyCacheException.changeQuickRedirect, 2905012)) {
            PatchProxy.accessDispatch(new Object[]{message}, this,
                    ProxyCacheException.changeQuickRedirect, 2905012);
        }
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);

        if (PatchProxy.isSupport(new Object[]{message, cause}, this,
                ProxyCacheException.changeQuickRedirect, 7738011)) {
            PatchProxy.accessDispatch(new Object[]{message, cause}, this,
                    ProxyCacheException.changeQuickRedirect, 7738011);
        }
    }

    /**
     * Uses the fixed message "No explanation error" instead of the one Exception(Throwable) would
     * derive from cause.toString(). The cause's own text is still reachable through getCause.
     */
    public ProxyCacheException(Throwable cause) {
        super("No explanation error", cause);

        if (PatchProxy.isSupport(new Object[]{cause}, this,
                ProxyCacheException.changeQuickRedirect, 11843231)) {
            PatchProxy.accessDispatch(new Object[]{cause}, this,
                    ProxyCacheException.changeQuickRedirect, 11843231);
        }
    }

}
