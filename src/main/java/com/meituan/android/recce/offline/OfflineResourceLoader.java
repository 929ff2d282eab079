package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

/**
 * Entry for a Recce instance to get its bundle, with optional app-side observers of the loads.
 */
public class OfflineResourceLoader {

    /**
     * Told the final outcome of each reported load.
     */
    public interface LoadObserver {
        void onReady(String businessId, String version, boolean fromPreset);

        void onError(String businessId, String error);

        void onCancel(String businessId);
    }

    /**
     * Told each step of a load: start, cache lookup, cache hit, cache miss.
     */
    public interface OfflineResourceReporter {
        void onStart(String businessId);

        void onCache(String businessId);

        void onHit(String businessId, String version, boolean fromPreset);

        void onMiss(String businessId);
    }

    /**
     * Written from any thread and read without locking. Each stays null until init() or its setter
     * runs.
     */
    public static volatile Context appContext;
    public static volatile LoadObserver observer;
    public static volatile OfflineResourceReporter reporter;

    public static void init(Context context) {
        // The application context is kept, so the static field does not pin an Activity.
        appContext = context.getApplicationContext();
    }

    public static LoadObserver getObserver() {
        return observer;
    }

    public static void setObserver(LoadObserver loadObserver) {
        observer = loadObserver;
    }

    public static OfflineResourceReporter getInstance() {
        return reporter;
    }

    public static void setReporter(OfflineResourceReporter resourceReporter) {
        reporter = resourceReporter;
    }

    /**
     * A version in the bundle info pins that version when it is installed; otherwise the loader
     * picks the bundle.
     */
    public static void loadOffline(Context context, String bundleName, String bundleInfo, LoadCallback callback) {
        // A non-empty bundleInfo is used as the version string to pin.
        if (!TextUtils.isEmpty(bundleInfo)) {
            reloadOffline(context, bundleName, bundleInfo, callback);
        } else {
            RecceOfflineLoader.loadResource(context, bundleName, callback);
        }
    }

    /**
     * Serves the given version when it is installed and valid, else loads as usual.
     */
    public static void reloadOffline(Context context, String bundleName, String version, LoadCallback callback) {
        // An empty name or version skips the pinned lookup and goes straight to the normal load.
        if (!TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(version)) {
            NetCacheFile file = OfflineFileStore.fileOf(context, bundleName, version);
            // isFile() first skips the check for a version that was never installed. checkValid()
            // also records the result in RecceOfflineInfoCache.
            if (file.getFile(context).isFile() && file.checkValid(context)) {
                // A pinned version is reported with source NET_CACHE.
                RecceOfflineLoader.notifyReady(callback, file.getPath(context), version,
                        RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE);
                return;
            }
        }
        // Reached when nothing is pinned, or when the pinned file is missing or fails its check.
        RecceOfflineLoader.loadResource(context, bundleName, callback);
    }
}
