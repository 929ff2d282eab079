/*
 * Five states a live player reports through OnStateChangeListener.
 */
package com.kwai.video.ksmediaplayerkit.live;

public enum KSLivePlayerState {
    IDLE, PREPARING, PLAYING, STOP, ERROR
}
