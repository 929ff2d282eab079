package com.meituan.android.recce.offline;

/**
 * Outcome of loading an offline bundle: ready with its path, version and source, or an error
 * reason. The loaders call it on the main thread.
 */
public interface LoadCallback {
    void onResourceReady(String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source);

    /**
     * error is a short reason code such as "default_version_fetch_fail".
     */
    void onResourceError(String error);
}
