/*
 * Buffering callbacks; WayneLivePlayer maps engine buffering-start and buffering-end info to the
 * first two.
 */
package com.kwai.video.waynelive.listeners;

public interface BufferListener {
    void onBufferStart();

    void onBufferEnd();

    void onBufferEmpty();
}
