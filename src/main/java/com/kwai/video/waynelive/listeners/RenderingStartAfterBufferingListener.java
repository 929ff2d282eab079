/*
 * Callbacks for video rendering resuming after buffering, one also given the buffering time in
 * milliseconds.
 */
package com.kwai.video.waynelive.listeners;

public interface RenderingStartAfterBufferingListener {
    void onVideoRenderingStartAfterBuffering();

    void onVideoRenderingStartAfterBuffering(int bufferTimeMs);
}
