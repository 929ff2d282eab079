/*
 * Told each time WaynePlayer's engine enters the playing state.
 */
package com.kwai.video.wayne.player.listeners;

public interface OnStartListener {
    void onStart();
}
