/*
 * Holds the settings for the video proxy cache: the directories, file naming, a size limit, source
 * storage and the useCache flag. Builder derives defaults from a Context, setUseCache is its only
 * setter, and build copies the builder's fields into a new config. The fields are public and
 * mutable, so any holder of a config can change them after construction.
 */
package com.meituan.android.mtplayer.video.proxy;

import android.content.Context;

import com.meituan.android.mtplayer.video.proxy.file.CacheSizeLimiter;
import com.meituan.android.mtplayer.video.proxy.file.DefaultFileNameGenerator;
import com.meituan.android.mtplayer.video.proxy.file.FileNameGenerator;
import com.meituan.android.mtplayer.video.proxy.file.TotalSizeLimiter;
import com.meituan.android.mtplayer.video.proxy.sourcestorage.ProxyCacheStorage;
import com.meituan.android.mtplayer.video.proxy.sourcestorage.SourceStorageFactory;
import com.meituan.android.mtplayer.video.utils.VideoLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoProxyConfig {

    public FileNameGenerator fileNameGenerator;
    public File cacheDir;
    public File storageDir;
    public CacheSizeLimiter sizeLimiter;
    public ProxyCacheStorage sourceStorage;
    public boolean useCache;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2475120528961115477L);
    }

    /**
     * On dispatch, the return leaves every field null or false. Otherwise the directories are
     * logged together with this object's hashCode, so each log line can be matched to one config
     * instance.
     */
    public VideoProxyConfig(File cacheDir, File storageDir, FileNameGenerator fileNameGenerator, CacheSizeLimiter sizeLimiter, ProxyCacheStorage sourceStorage, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{cacheDir, storageDir, fileNameGenerator, sizeLimiter, sourceStorage, (byte) (useCache ? 1 : 0)}, this, changeQuickRedirect, 11620512)) {
            PatchProxy.accessDispatch(new Object[]{cacheDir, storageDir, fileNameGenerator, sizeLimiter, sourceStorage, (byte) (useCache ? 1 : 0)}, this, changeQuickRedirect, 11620512);
            return;
        }
        this.cacheDir = cacheDir;
        this.storageDir = storageDir;
        VideoLogUtils.log("VideoConfig", "Config: " + cacheDir + "  " + storageDir + " " + hashCode());
        this.fileNameGenerator = fileNameGenerator;
        this.sizeLimiter = sizeLimiter;
        this.sourceStorage = sourceStorage;
        this.useCache = useCache;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public File cacheDir;
        public File storageDir;
        public CacheSizeLimiter sizeLimiter;
        public FileNameGenerator fileNameGenerator;
        public ProxyCacheStorage sourceStorage;
        public boolean useCache;

        /**
         * checkNotNull throws NullPointerException for a null context before any lookup. Source
         * storage is built from the application context, not from the context passed in.
         */
        public Builder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7626707)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7626707);
                return;
            }
            NonNullChecks.checkNotNull(context);
            this.sourceStorage = SourceStorageFactory.create(context.getApplicationContext());
            this.storageDir = CacheDirs.getStorageDir(context);
            this.cacheDir = CacheDirs.getCacheDir(context);
            // When CacheDirs returns no cache directory, the storage directory is used for both,
            // so cacheDir and storageDir may be the same File.
            if (this.cacheDir == null) {
                this.cacheDir = this.storageDir;
            }
            // 134217728 is 128 × 1024 × 1024 and is passed to TotalSizeLimiter as its total limit.
            this.sizeLimiter = new TotalSizeLimiter(134217728L);
            this.fileNameGenerator = new DefaultFileNameGenerator();
        }

        /**
         * useCache stays false unless this is called before build.
         */
        public void setUseCache(boolean useCache) {
            this.useCache = useCache;
        }

        /**
         * Each call returns a new VideoProxyConfig that shares the builder's limiter, name
         * generator and storage objects. Several configs built from one builder therefore use the
         * same instances.
         */
        public VideoProxyConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4518982)) {
                return (VideoProxyConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4518982);
            }
            return new VideoProxyConfig(this.cacheDir, this.storageDir, this.fileNameGenerator, this.sizeLimiter, this.sourceStorage, this.useCache);
        }
    }
}
