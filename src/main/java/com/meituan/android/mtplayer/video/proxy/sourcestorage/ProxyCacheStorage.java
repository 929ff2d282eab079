package com.meituan.android.mtplayer.video.proxy.sourcestorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The video proxy's store of what it knows about each source, kept in SharedPreferences.
 */
public class ProxyCacheStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PREFS_NAME = "mtplayer_video_source";

    static {
        Paladin.record(5539011362512440745L);
    }

    public final SharedPreferences preferences;

    public ProxyCacheStorage(Context context) {
        // MODE_PRIVATE keeps the file to this app; every instance opens the same file under
        // PREFS_NAME.
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
