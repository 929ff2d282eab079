/*
 * Keeps one process-wide cache-file listener in a volatile static field; each set replaces the
 * previous one, and get returns null until one is set.
 */
package com.kwai.video.waynelive.cache;

/**
 * Holds the listener told about live cache files.
 */
public class LiveCacheManager {
    public interface Listener {
        void onCacheFileCreated(String path);
    }

    private static volatile Listener cacheListener;

    public static void setCacheListener(Listener listener) {
        cacheListener = listener;
    }

    public static Listener getCacheListener() {
        return cacheListener;
    }
}
