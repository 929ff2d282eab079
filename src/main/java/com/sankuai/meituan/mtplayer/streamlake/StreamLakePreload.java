package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.preload.Preload;

/**
 * Exposes the cached size lookup of Kwai's StreamLake SDK through the player's
 * generic {@link Preload} contract.
 */
public class StreamLakePreload implements Preload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Paladin registration for this class.
        com.meituan.android.paladin.Paladin.record(8611396444735718108L);
    }

    /**
     * The SDK is initialised on every construction; sourceUrl is not used here, so one instance
     * can answer getCachedSize for any URL.
     */
    public StreamLakePreload(Context context, String sourceUrl) {
        Object[] objArr = {context, sourceUrl};
        ChangeQuickRedirect changeQuickRedirect = StreamLakePreload.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8343202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8343202);
        } else {
            /**
             * Makes sure the StreamLake engine is initialised before the cache is queried.
             */
            /**
             * 初始化 StreamLake 引擎。
             */
            StreamLakeVodEngine.initSdk(context);
        }
    }

    /**
     * Returns whatever KSMediaPlayerCache reports for this exact URL string; a URL spelled
     * differently for the same video gets its own lookup.
     */
    @Override
    public long getCachedSize(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = StreamLakePreload.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3313421) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3313421)).longValue() : KSMediaPlayerCache.getCachedSizeWithUrl(url);
    }
}
