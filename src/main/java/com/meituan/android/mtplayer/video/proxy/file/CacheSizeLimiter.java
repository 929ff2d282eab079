package com.meituan.android.mtplayer.video.proxy.file;

import java.io.File;

/**
 * Decides whether the proxy's cache may keep a file given the cache's totals.
 */
public interface CacheSizeLimiter {
    /**
     * totalSize is in bytes and totalCount in files; true keeps the file.
     */
    boolean accept(File file, long totalSize, int totalCount);
}
