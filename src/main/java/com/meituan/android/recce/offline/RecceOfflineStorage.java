package com.meituan.android.recce.offline;

import android.content.Context;

import java.io.File;

/**
 * Where offline bundles live: files/recce/offline for downloaded bundles and files/recce/preset
 * for extracted preset bundles.
 */
public class RecceOfflineStorage {

    /**
     * Repeated calls do nothing once both folders exist. A failed mkdirs() is not reported.
     */
    public static void init(Context context) {
        getOfflineRoot(context).mkdirs();
        getPresetRoot(context).mkdirs();
    }

    public static File getOfflineRoot(Context context) {
        return new File(new File(context.getFilesDir(), "recce"), "offline");
    }

    public static File getPresetRoot(Context context) {
        return new File(new File(context.getFilesDir(), "recce"), "preset");
    }
}
