/*
 * Accepts a file only while the cache's total byte count is within maxSize.
 */
package com.meituan.android.mtplayer.video.proxy.file;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Keeps files while the cache stays within a total number of bytes.
 */
public class TotalSizeLimiter implements CacheSizeLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7390525386411786018L);
    }

    public final long maxSize;

    public TotalSizeLimiter(long maxSize) {
        // Zero or a negative limit is rejected at construction.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long totalSize, int totalCount) {
        // The file and the count play no part; the limit itself passes, e.g. with maxSize 100 a
        // total of 100 is accepted and 101 refused.
        return totalSize <= maxSize;
    }
}
