/*
 * Live player lifecycle states, IDLE through DESTROY, plus a separate ERROR state.
 */
package com.kwai.video.waynelive;

public enum PlayerState {
    IDLE, INIT, CREATED, PREPARING, PLAYING, STOP, DESTROY, ERROR;
}
