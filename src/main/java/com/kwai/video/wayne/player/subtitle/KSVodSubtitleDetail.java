package com.kwai.video.wayne.player.subtitle;

/**
 * One cue of a subtitle track.
 */
public class KSVodSubtitleDetail {
    /**
     * Times are in milliseconds; nothing here keeps end after start.
     */
    public int startTimeMs;
    public int endTimeMs;
    public String text;
}
