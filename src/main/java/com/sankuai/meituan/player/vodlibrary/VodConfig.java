package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.LiveConfigManager;
import com.sankuai.meituan.mtlive.core.bean.MTVodPlayerConfig;

/**
 * VOD engine limits from the VOD config.
 */
public class VodConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1518263406905720470L);
    }

    /** Bytes the engine's cache may hold for preloads (maxPreloadSizeForMT); 0 when unset. */
    public static int getMaxScopeBytes() {
        // Nothing is cached here: each call asks LiveConfigManager again, and a missing config
        // reads as 0 rather than failing.
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        return config == null ? 0 : config.maxPreloadSizeForMT;
    }
}
