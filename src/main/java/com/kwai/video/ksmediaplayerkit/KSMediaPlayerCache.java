/*
 * Static cache facade over Wayne's CacheHelper and CacheKeyRegistry. Queries and clearing are
 * gated on SecurityStatus.isEnabled, so before Wayne initializes sizes read as 0, nothing counts
 * as fully cached, and clearCache does nothing. The single-URL overloads pass a null cache key.
 */
package com.kwai.video.ksmediaplayerkit;

import android.support.annotation.Keep;

import com.kwai.video.wayne.player.CacheHelper;
import com.kwai.video.wayne.player.CacheKeyProvider;
import com.kwai.video.wayne.player.cache.CacheKeyRegistry;

@Keep
public class KSMediaPlayerCache {
    public static void clearCache() {
        if (SecurityStatus.isEnabled()) {
            SecurityStatus.clearCache();
        }
    }

    public static long getCachedSizeWithUrl(String url) {
        return getCachedSize(url, null);
    }

    public static long getCachedSize(String url, String cacheKey) {
        if (!SecurityStatus.isEnabled()) {
            return 0;
        }
        return CacheHelper.getCachedSize(url, cacheKey);
    }

    public static long getTotalCachedSize() {
        if (!SecurityStatus.isEnabled()) {
            return 0;
        }
        return CacheHelper.getTotalCachedSize();
    }

    public static boolean isFullyCached(String url) {
        return isFullyCached(url, null);
    }

    public static boolean isFullyCached(String url, String cacheKey) {
        if (!SecurityStatus.isEnabled()) {
            return false;
        }
        return CacheHelper.isFullyCached(url, cacheKey);
    }

    /**
     * Installs a Wayne cache key provider that forwards each URL to the caller's generator, or a
     * null provider when generator is null; unlike the queries, this is not gated on
     * initialization.
     */
    public static void setCacheKeyGenerator(final KSCacheKeyGenerator generator) {
        if (generator != null) {
            CacheKeyRegistry.setCacheKeyProvider(new CacheKeyProvider() {
                @Override
                public String getCacheKey(String url) {
                    return generator.getCacheKey(url);
                }
            });
        } else {
            CacheKeyRegistry.setCacheKeyProvider((CacheKeyProvider) null);
        }
    }

    /**
     * Caller-supplied mapping from a media URL to the key its cached data is stored under.
     */
    public interface KSCacheKeyGenerator {
        String getCacheKey(String str);
    }

}
