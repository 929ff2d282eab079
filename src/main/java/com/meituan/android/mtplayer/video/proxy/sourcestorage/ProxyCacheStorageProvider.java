/*
 * Lazily creates the single ProxyCacheStorage, with double-checked locking on the class.
 */
package com.meituan.android.mtplayer.video.proxy.sourcestorage;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One source store per process.
 */
public final class ProxyCacheStorageProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so a thread skipping the lock sees a fully built instance.
     */
    public static volatile ProxyCacheStorage storage;

    static {
        Paladin.record(-1486409125372690113L);
    }

    public static ProxyCacheStorage getStorage(Context context) {
        if (storage == null) {
            synchronized (ProxyCacheStorageProvider.class) {
                // Rechecked under the lock so two racing first callers still create one store.
                if (storage == null) {
                    // The application context is kept so the singleton never holds a caller's
                    // activity.
                    storage = new ProxyCacheStorage(context.getApplicationContext());
                }
            }
        }
        return storage;
    }
}
