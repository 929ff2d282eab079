package com.kwai.video.waynelive.registry;

/**
 * The listener kinds whose main-thread deliveries ListenerRegistry keeps apart.
 */
public enum ListenerId {
    /**
     * Passed with each posted action so each kind's deliveries stay apart from the others'.
     */
    STATE_CHANGE, RENDER, BUFFER, ERROR, COMPLETION, VIDEO_SIZE, URL_SWITCH
}
