package com.kwai.video.ksmediaplayerkit.live;

/**
 * Same names as the live player's LiveRestartReason, which is mapped by name.
 */
public enum KsLiveRestartReason {
    PLAYER_ERROR, NETWORK_RECONNECTED
}
