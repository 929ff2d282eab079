/*
 * Carries a running player's progress interval and a map of extra options. The setters can be
 * chained because each returns this, and toString prints both values.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * Options of a running VOD player: the progress interval and free-form extensions (e.g.
 * "displayOpaque").
 */
public class VodOptions {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3706645917264508873L);
    }

    public int intervalMs;
    /**
     * Null until setExtensions is called. The map is stored as given, not copied, so later changes
     * the caller makes show through.
     */
    public HashMap<String, Object> extensions;

    public int getIntervalMs() {
        return intervalMs;
    }

    public VodOptions setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
        return this;
    }

    public HashMap<String, Object> getExtensions() {
        return extensions;
    }

    public VodOptions setExtensions(HashMap<String, Object> extensions) {
        this.extensions = extensions;
        return this;
    }

    @Override
    public String toString() {
        return "VodOptions{intervalMs=" + intervalMs + ", extensions=" + extensions + '}';
    }
}
