/*
 * Holds a ready result (path, version, source) with its LoadCallback so
 * InternalResourceReadyCallback.notifyReady can post it to the main looper when called from
 * another thread.
 */
package com.meituan.android.recce.offline;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule.RecceOfflineSource;

public final class ResourceReadyRunnable implements Runnable {

    public final String path;

    public final String version;

    public final RecceOfflineSource source;

    public final LoadCallback callback;

    public ResourceReadyRunnable(LoadCallback callback, String path, String version, RecceOfflineSource source) {
        this.callback = callback;
        this.path = path;
        this.version = version;
        this.source = source;
    }

    public static Runnable create(LoadCallback callback, String path, String version, RecceOfflineSource source) {
        return new ResourceReadyRunnable(callback, path, version, source);
    }

    /**
     * Runs on the main thread and calls onResourceReady through deliverReady with exactly the
     * values captured at construction.
     */
    @Override
    public void run() {
        InternalResourceReadyCallback.deliverReady(callback, path, version, source);
    }

}
