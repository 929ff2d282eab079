/*
 * Hears seek start and end; WaynePlayer passes the engine's extra value as positionMs.
 */
package com.kwai.video.wayne.player.listeners;

public interface OnSeekListener {
    void onSeekStart(long positionMs);

    void onSeekEnd(long positionMs);
}
