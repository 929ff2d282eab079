// Stand-in for the Kwai player's bare error code callback (outside code).
package com.kwai.video.player;

public interface ErrorCodeListener {
    boolean onError(int errorCode);
}
