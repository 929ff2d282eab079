package com.kwai.video.waynelive.wayneplayer.callback;

/**
 * Told when a live player is created and destroyed.
 */
public interface PlayerCallback {
    void onPlayerCreated();

    void onPlayerDestroyed();
}
