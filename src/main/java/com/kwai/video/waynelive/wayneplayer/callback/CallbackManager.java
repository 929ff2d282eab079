/*
 * Keeps one shared DebugCallback for the whole process behind an eagerly built singleton; the
 * field is volatile so a callback set on one thread is seen by readers on other threads.
 */
package com.kwai.video.waynelive.wayneplayer.callback;

/**
 * Holds the process-wide debug callback of the live players.
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private volatile DebugCallback debugCallback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void setDebugCallback(DebugCallback callback) {
        this.debugCallback = callback;
    }

    public DebugCallback getDebugCallback() {
        return debugCallback;
    }
}
