package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.bean.MTVodPlayerConfig;

/**
 * What the players read of the live core: its context and whether the player debug board is on.
 */
public class LiveCoreHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LiveCoreHolder INSTANCE = new LiveCoreHolder();

    static {
        Paladin.record(-7209155208233694531L);
    }

    public static LiveCoreHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Null before LiveCore.init.
        return LiveRuntime.getInstance().getContext();
    }

    /**
     * The player debug board (which engine plays) shows when the VOD config both enables it and
     * allows showing it.
     */
    public boolean isFastStartEnabled() {
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        // A missing config, or one that failed to parse, gives false.
        return config != null && config.enablePlayerDebugBoard && config.allowShowDebugBoard;
    }
}
