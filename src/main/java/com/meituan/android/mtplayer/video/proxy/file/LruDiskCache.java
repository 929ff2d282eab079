/*
 * LRU disk cache that only records a positive byte limit. The inherited executor setup runs first,
 * through the implicit super call, before the redirect check.
 */
package com.meituan.android.mtplayer.video.proxy.file;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LruDiskCache extends AbstractLruDiskCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor. It is always positive once the constructor body has run.
     */
    public long maxSize;

    static {
        Paladin.record(-3812671049467256464L);
    }

    public LruDiskCache(long maxSize) {
        Object[] args = {new Long(maxSize)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11036255)) {
            PatchProxy.accessDispatch(args, this, redirect, 11036255);
            return;
        }
        // Zero or a negative value, for example 0 or -1, throws before any field is set.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }
}
