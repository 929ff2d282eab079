package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.LiveConfigManager;
import com.sankuai.meituan.mtlive.core.bean.MTVodPlayerConfig;

/**
 * The engine's play buffer from the VOD config.
 */
public class BufferConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3364810722081525893L);
    }

    /** Longest buffer in ms (maxBufferSizeForMT); 0 when unset. */
    public static int getMaxBufferDuration() {
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        // A missing or unparsable config also gives 0.
        return config == null ? 0 : config.maxBufferSizeForMT;
    }
}
