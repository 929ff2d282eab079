package com.kwai.video.waynelive;

/**
 * Why a live player asks its fetcher for a new data source.
 */
public enum LiveRestartReason {
    /**
     * The player in this package only ever sends PLAYER_ERROR.
     */
    PLAYER_ERROR, NETWORK_RECONNECTED
}
