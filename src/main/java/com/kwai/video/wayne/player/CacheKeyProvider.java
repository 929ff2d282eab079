package com.kwai.video.wayne.player;

/**
 * Maps a media url to the key its bytes are cached under.
 */
public interface CacheKeyProvider {
    /**
     * For a null or empty answer, CacheKeyRegistry uses the url itself.
     */
    String getCacheKey(String url);
}
