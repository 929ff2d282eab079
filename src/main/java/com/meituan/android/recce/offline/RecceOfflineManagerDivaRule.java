package com.meituan.android.recce.offline;

/**
 * Sources an offline bundle can be served from, and the main-thread dispatch of a load outcome.
 */
public class RecceOfflineManagerDivaRule {

    public enum RecceOfflineSource {
        /** A whitelisted bundle already in the offline store. */
        NET_CACHE,
        /** A bundle shipped with the app, already extracted. */
        PRESET_CACHE,
        /** Downloaded for this load. */
        NET,
        /** The newest bundle the download service had. */
        LATEST_NET,
        /** A bundle shipped with the app. */
        PRESET,
        /** A bundle served by a developer's debug server. */
        DEBUG
    }

    public static void dispatchError(LoadCallback callback, String error) {
        RecceOfflineLoader.notifyError(callback, error);
    }

    public static void dispatchReady(LoadCallback callback, String path, String version, RecceOfflineSource source) {
        RecceOfflineLoader.notifyReady(callback, path, version, source);
    }
}
