package com.kwai.video.wayne.player.subtitle;

/**
 * One subtitle track of a video.
 */
public class KSVodSubtitle {
    /**
     * Plain public fields with no checks, so either may be null.
     */
    public String language;
    public String url;
}
