/*
 * Callback run when playback completes, forwarded from the engine's completion event.
 */
package com.kwai.video.waynelive.listeners;

public interface LiveCompletionListener {
    void onCompletion();
}
