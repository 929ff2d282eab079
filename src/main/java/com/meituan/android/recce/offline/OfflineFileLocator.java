/*
 * Maps a path a bundle ran from back to the offline file it came from, checking the store's
 * downloaded files first and then the preset files of that bundle. It returns null for an empty
 * name or path, or when no file matches.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the offline file of a bundle by the path it was run from.
 */
public class OfflineFileLocator {

    public static RecceOfflineFile locate(Context context, String bundleName, String path) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(path)) {
            return null;
        }
        List<RecceOfflineFile> files = new ArrayList<>();
        // Store files go in first, so a path that matched both a stored and a preset file would
        // return the stored one.
        files.addAll(OfflineFileStore.getLocalFiles(context, bundleName));
        files.addAll(RecceOfflineFilePreset.loadPresetFiles(context, bundleName));
        for (RecceOfflineFile file : files) {
            // An exact string comparison, so the same file written with a different path spelling
            // does not match.
            if (path.equals(file.getFilePath(context))) {
                return file;
            }
        }
        return null;
    }
}
