/*
 * Two buffer limits in milliseconds, with a toString for logging.
 */
package com.kwai.video.ksmediaplayerkit.config;

public class PlayBufferConfig {
    public int maxBufferTimeBspMs;
    public int maxBufferDurationMs;

    @Override
    public String toString() {
        return "PlayBufferConfig{maxBufferTimeBspMs=" + maxBufferTimeBspMs + ", maxBufferDurationMs="
                + maxBufferDurationMs + "}";
    }
}
