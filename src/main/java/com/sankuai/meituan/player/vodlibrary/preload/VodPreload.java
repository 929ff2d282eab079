/*
 * Wraps another Preload for a business key and forwards cached-size queries to it. For a null or
 * empty url it answers 0 itself without asking the wrapped cache. context and bizKey are only
 * stored.
 */
package com.sankuai.meituan.player.vodlibrary.preload;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The preload cache of the engine chosen for a business key.
 */
public class VodPreload implements Preload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1917016524046361394L);
    }

    public final Context context;
    public final Preload preload;
    public final String bizKey;

    public VodPreload(Context context, Preload preload, String bizKey) {
        this.context = context;
        this.preload = preload;
        this.bizKey = bizKey;
    }

    /** 0 for an empty url. */
    @Override
    public long getCachedSize(String url) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        // Requires the constructor to have received a non-null preload.
        return preload.getCachedSize(url);
    }
}
