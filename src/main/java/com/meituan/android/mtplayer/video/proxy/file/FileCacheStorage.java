package com.meituan.android.mtplayer.video.proxy.file;

/**
 * Empty interface implemented by DiskFileCache and AbstractLruDiskCache. It declares no methods.
 */
public interface FileCacheStorage {
}
