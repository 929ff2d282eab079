package com.kwai.video.waynelive.wayneplayer.config;

/**
 * Per-player settings of a live player.
 */
public class WayneConfig {
    /**
     * Nothing here assigns it, so it stays null until a caller sets it.
     */
    public String streamId;
}
