package com.kwai.video.wayne.player.listeners;

/**
 * Told when the player starts or stops waiting for data.
 */
public interface OnPlayerLoadingChangedListener {
    /**
     * WaynePlayer sends true when buffering starts and false when it ends.
     */
    void onChanged(boolean isLoading);
}
