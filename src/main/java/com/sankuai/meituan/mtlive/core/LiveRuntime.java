/*
 * Keeps the single application context of the live/VOD core in a process-wide singleton.
 * LiveCore.init writes it, and readers such as LiveCoreHolder and AppStateMonitor fetch it through
 * getInstance.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The application context of the live/VOD core, set by LiveCore.init.
 */
public class LiveRuntime {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LiveRuntime INSTANCE = new LiveRuntime();

    static {
        Paladin.record(6358229614873470125L);
    }

    public volatile Context context;

    public static LiveRuntime getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Storing the application context rather than the passed one keeps an activity from being
        // held. A null argument clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Null before LiveCore.init. */
    public Context getContext() {
        return context;
    }
}
