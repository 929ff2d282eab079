/*
 * Render and decode start/stop callbacks; WayneLivePlayer reports video rendering start for
 * MEDIA_INFO_VIDEO_RENDERING_START and audio rendering start for any other code.
 */
package com.kwai.video.waynelive.listeners;

public interface RenderListener {
    void onVideoRenderingStart();

    void onAudioRenderingStart();

    void onVideoDecodeStart();

    void onAudioDecodeStart();

    void onVideoRenderingStop();

    void onAudioRenderingStop();
}
