package com.kwai.video.waynelive.wayneplayer.callback;

/**
 * Receives the live player's stat events; msg is a JSON object string.
 */
public interface DebugCallback {
    /**
     * Only one instance is held process-wide, by CallbackManager, and setting another replaces it.
     */
    void reportEvent(String event, String msg, boolean useReportSystem);
}
