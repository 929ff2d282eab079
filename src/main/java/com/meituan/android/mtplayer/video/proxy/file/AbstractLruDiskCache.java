/*
 * Base for size-bounded disk caches that gives each instance its own executor, built by
 * Jarvis.newSingleThreadExecutor with the name shown.
 */
package com.meituan.android.mtplayer.video.proxy.file;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public abstract class AbstractLruDiskCache implements FileCacheStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor. If a redirect claims the constructor, this stays null.
     */
    public ExecutorService executor;

    public AbstractLruDiskCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11413849)) {
            PatchProxy.accessDispatch(args, this, redirect, 11413849);
            return;
        }
        this.executor = Jarvis.newSingleThreadExecutor("mtplayer_video-cacheLruDisk");
    }
}
