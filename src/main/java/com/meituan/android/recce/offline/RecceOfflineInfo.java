package com.meituan.android.recce.offline;

import android.content.Context;

import com.sankuai.android.jarvis.Jarvis;

import java.io.File;

/**
 * A bundle version at a local path with its MD5, and whether it was found usable.
 */
public class RecceOfflineInfo {

    public final String businessId;
    public final String version;
    public final String localPath;
    public final String md5;
    /**
     * Written on the executor thread by checkAvailable() and read from other threads.
     */
    public volatile boolean available;

    public RecceOfflineInfo(String businessId, String version, String localPath, String md5) {
        // Starts unavailable, so the first checkAvailable() reads the file even without force.
        this(businessId, version, localPath, md5, false);
    }

    public RecceOfflineInfo(String businessId, String version, String localPath, String md5, boolean available) {
        this.businessId = businessId;
        this.version = version;
        this.localPath = localPath;
        this.md5 = md5;
        this.available = available;
    }

    /**
     * Checks the file on a background thread; without force, an info already found usable is not
     * read again.
     */
    public void checkAvailable(final Context context, final boolean force, final ResourceResultListener listener) {
        Jarvis.obtainExecutor().execute(() -> {
            NetCacheFile file = new NetCacheFile(businessId, version, new File(localPath), md5);
            // The result is written back, so later unforced checks skip the read, and a failed
            // check clears available. The listener gets a new NetCacheFile and runs on the
            // executor thread.
            boolean ok = (!force && available) || file.checkValid(context);
            available = ok;
            if (listener != null) {
                listener.onResult(ok, file);
            }
        });
    }
}
