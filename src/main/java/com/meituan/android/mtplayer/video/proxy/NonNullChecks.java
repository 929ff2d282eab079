/*
 * A static null guard used by the proxy package, for example on the Context passed to
 * VideoProxyConfig.Builder.
 */
package com.meituan.android.mtplayer.video.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public final class NonNullChecks {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.Paladin.record(4441139669928149930L);
    }
    /**
     * Returns the reference unchanged, so a value can be checked and used in one expression. A
     * null reference makes Objects.requireNonNull throw NullPointerException.
     */
    public static <T> T checkNotNull(T reference) {
        if (PatchProxy.isSupport(new Object[]{reference}, null, changeQuickRedirect, 5962704)) {
            return (T) PatchProxy.accessDispatch(new Object[]{reference}, null, changeQuickRedirect, 5962704);
        }
        return Objects.requireNonNull(reference);
    }
}
