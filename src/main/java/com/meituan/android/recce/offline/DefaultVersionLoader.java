/*
 * Resolves one exact version of a business's bundle and reports it through the callback. It tries,
 * in order, a valid preset file of that version, then a valid file already in the offline store,
 * and finally a download of that version. Each outcome is named by its source (PRESET, NET_CACHE
 * or NET), and every failure reaches the callback as a short reason string.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.List;

/**
 * Serves a business's default version: a preset file of that version, else the installed file,
 * else a download of it. The callback may be null (prepare only).
 */
public class DefaultVersionLoader {

    public static void loadDefaultAsync(final Context context, final String businessId, final String defaultVersion,
                                        final LoadCallback callback) {
        // Does the same lookup on a Jarvis executor thread, so the callback runs off the caller's
        // thread.
        Jarvis.obtainExecutor().execute(() -> loadDefault(context, businessId, defaultVersion, callback));
    }

    public static void loadDefault(final Context context, final String businessId, final String defaultVersion,
                                   final LoadCallback callback) {
        // Without a version there is nothing to match, so this fails at once with
        // "default_version_null".
        if (TextUtils.isEmpty(defaultVersion)) {
            error(callback, "default_version_null");
            return;
        }
        List<RecceOfflineFilePreset> presets = RecceOfflineFilePreset.loadPresetFiles(context, businessId);
        for (RecceOfflineFilePreset preset : presets) {
            // A preset counts only when its version matches exactly and it passes its validity
            // check; the first such preset wins.
            if (defaultVersion.equals(preset.getVersion()) && preset.checkValid(context)) {
                ready(callback, preset.getPath(context), defaultVersion, RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET);
                return;
            }
        }
        // The store location is computed before the checks so the download branch can report the
        // same path.
        final NetCacheFile installed = OfflineFileStore.fileOf(context, businessId, defaultVersion);
        // The bundle must exist as a regular file and pass its validity check; otherwise the
        // version is fetched.
        if (installed.getFile(context).isFile() && installed.checkValid(context)) {
            ready(callback, installed.getPath(context), defaultVersion, RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE);
            return;
        }
        // The result arrives through this lambda, on whatever thread the fetch calls it from.
        RecceOfflineLoader.fetchFromDddByName(context, businessId, defaultVersion, success -> {
            if (success) {
                // Reports the store path computed above, with NET as the source.
                ready(callback, installed.getPath(context), defaultVersion, RecceOfflineManagerDivaRule.RecceOfflineSource.NET);
            } else {
                error(callback, "default_version_fetch_fail");
            }
        });
    }

    /**
     * A null callback is ignored, which allows a call that only prepares the file.
     */
    public static void ready(LoadCallback callback, String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (callback != null) {
            callback.onResourceReady(path, version, source);
        }
    }

    /**
     * Like ready, it is silent when no callback was given.
     */
    public static void error(LoadCallback callback, String reason) {
        if (callback != null) {
            callback.onResourceError(reason);
        }
    }
}
