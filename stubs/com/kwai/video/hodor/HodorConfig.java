// Stand-in for Hodor's cache settings (outside code).
package com.kwai.video.hodor;

public final class HodorConfig {
    private static volatile long cacheV2ScopeMaxBytes = 256L * 1024 * 1024;

    private HodorConfig() {
    }

    public static void setCacheV2ScopeMaxBytes(long bytes) {
        if (bytes > 0) {
            cacheV2ScopeMaxBytes = bytes;
            Hodor.instance().trimToSize();
        }
    }

    public static long getCacheV2ScopeMaxBytes() {
        return cacheV2ScopeMaxBytes;
    }
}
