package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Entry of the live/VOD core: the host calls init with its context before creating players.
 */
public class LiveCore {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2911740127532962711L);
    }

    /** The engine type whose libraries the players load before their first call. */
    public static volatile int engineConfig = PlayerTypes.TYPE_STREAM_LAKE;

    public static void init(Context context) {
        // Calling again replaces the context; null clears it.
        LiveRuntime.getInstance().setContext(context);
    }
}
