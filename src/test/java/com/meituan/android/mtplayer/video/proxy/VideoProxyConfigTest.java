/*
 * Checks, under Robolectric, what VideoPlayerParam.setupCache builds for different sources. A
 * network URL gets a VideoProxyConfig with a source storage, a cache directory named
 * CacheDirs.DIR_NAME, a TotalSizeLimiter and an MD5-based file-name generator. An empty string or
 * a local file path leaves the param unconfigured. Separately, an LruDiskCache sized at zero bytes
 * must be refused.
 */
package com.meituan.android.mtplayer.video.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.proxy.file.DefaultFileNameGenerator;
import com.meituan.android.mtplayer.video.proxy.file.LruDiskCache;
import com.meituan.android.mtplayer.video.proxy.file.TotalSizeLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoProxyConfigTest {
    @Test
    public void networkVideoGetsTheDefaultCacheSettings() {
        String url = "https://vod.example/v/clip.mp4?sign=1";
        VideoPlayerParam param = new VideoPlayerParam(url);
        param.setupCache(RuntimeEnvironment.getApplication(), "feed");
        assertTrue(param.configured);
        assertEquals("feed", param.key);
        VideoProxyConfig config = param.config;
        assertNotNull(config.sourceStorage);
        assertEquals(CacheDirs.DIR_NAME, config.cacheDir.getName());

        TotalSizeLimiter limiter = (TotalSizeLimiter) config.sizeLimiter;
        // The cap works out to 128 × 1024 × 1024 = 134,217,728 bytes.
        assertEquals(128L * 1024 * 1024, limiter.maxSize);
        // A total exactly at the cap is accepted and one byte over is refused, so the bound is
        // inclusive. The third argument is the same in both calls, so only the size differs.
        assertTrue(limiter.accept(new File("a"), 128L * 1024 * 1024, 10));
        assertFalse(limiter.accept(new File("a"), 128L * 1024 * 1024 + 1, 10));

        String name = config.fileNameGenerator.generate(url);
        // The name keeps the .mp4 extension even though the URL ends in the query ?sign=1. The
        // query is therefore ignored when picking the extension, yet the hash is taken over the
        // whole URL, query included.
        assertEquals(DefaultFileNameGenerator.md5(url) + ".mp4", name);
        // A URL whose path has no extension gets the bare hash with no trailing dot.
        assertEquals(DefaultFileNameGenerator.md5("https://vod.example/live"),
                config.fileNameGenerator.generate("https://vod.example/live"));
    }

    @Test
    public void emptyOrLocalSourcesAreNotCachedAndSizesMustBePositive() {
        // An empty source skips cache setup entirely, so config stays null as well as configured
        // being false.
        VideoPlayerParam empty = new VideoPlayerParam("");
        empty.setupCache(RuntimeEnvironment.getApplication(), "feed");
        assertFalse(empty.configured);
        assertNull(empty.config);
        VideoPlayerParam local = new VideoPlayerParam("/sdcard/clip.mp4");
        local.setupCache(RuntimeEnvironment.getApplication(), "feed");
        assertFalse(local.configured);
        // The constructor must throw IllegalArgumentException for size 0. Reaching the
        // AssertionError means the size was accepted.
        try {
            new LruDiskCache(0);
            throw new AssertionError("a cache of 0 bytes was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
