package com.meituan.android.mtplayer.video.proxy.file;

/**
 * Names the cache file of a url.
 */
public interface FileNameGenerator {
    /**
     * The same url has to give the same name each time for the cache to find its file.
     */
    String generate(String url);
}
