package com.kwai.video.wayne.player.cache;

import com.kwai.video.wayne.player.CacheKeyProvider;

/**
 * The app's cache key provider; without one (or when it answers empty) the url is the key.
 */
public class CacheKeyRegistry {
    private static volatile CacheKeyProvider cacheKeyProvider;

    public static void setCacheKeyProvider(CacheKeyProvider provider) {
        cacheKeyProvider = provider;
    }

    public static String getCacheKey(String url) {
        CacheKeyProvider provider = cacheKeyProvider;
        String key = provider == null ? null : provider.getCacheKey(url);
        // An empty answer counts as no answer, so the bytes are cached under the url.
        return key == null || key.isEmpty() ? url : key;
    }
}
