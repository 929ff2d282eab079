/*
 * Error callback handed the engine's what and extra codes after the player enters ERROR.
 */
package com.kwai.video.waynelive.listeners;

public interface LivePlayerErrorListener {
    boolean onError(int errorType, int errorCode);
}
