package com.kwai.video.wayne.player;

import com.kwai.video.hodor.Hodor;
import com.kwai.video.wayne.player.cache.CacheKeyRegistry;

/**
 * Cache queries answered by Hodor; a null cache key means the registry's key for the url.
 */
public class CacheHelper {
    private static String keyOf(String url, String cacheKey) {
        // An explicit key is used as given. Only a null key goes through the registry, which falls
        // back to the url.
        return cacheKey != null ? cacheKey : CacheKeyRegistry.getCacheKey(url);
    }

    public static long getCachedSize(String url, String cacheKey) {
        return Hodor.instance().getCachedBytes(keyOf(url, cacheKey));
    }

    public static long getTotalCachedSize() {
        return Hodor.instance().getTotalCachedBytes();
    }

    public static boolean isFullyCached(String url, String cacheKey) {
        return Hodor.instance().isFullyCached(keyOf(url, cacheKey));
    }
}
