package com.meituan.android.mtplayer.video.proxy;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Where the video proxy keeps its files: the app's files folder (always there) and the external
 * cache folder (null when the device has none).
 */
public final class CacheDirs {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DIR_NAME = "mtplayer_video";

    static {
        Paladin.record(-6884418713935549740L);
    }

    /**
     * Under the app's private files folder, so it is always present and removed with the app's
     * data.
     */
    public static File getStorageDir(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    public static File getCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        // Null, with no fallback folder, when there is no external cache, so callers must check.
        return external == null ? null : new File(external, DIR_NAME);
    }
}
