/*
 * Callback handed each new PlayerState, posted through ListenerRegistry only when the state
 * actually changes.
 */
package com.kwai.video.waynelive.listeners;

import android.support.annotation.NonNull;

import com.kwai.video.waynelive.PlayerState;

public interface StateChangeListener {
    void onStateChange(@NonNull PlayerState playerState);
}
