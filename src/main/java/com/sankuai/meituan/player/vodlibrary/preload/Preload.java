package com.sankuai.meituan.player.vodlibrary.preload;

/**
 * An engine's preload cache.
 */
public interface Preload {
    /** Bytes of url already in the cache. */
    long getCachedSize(String url);
}
