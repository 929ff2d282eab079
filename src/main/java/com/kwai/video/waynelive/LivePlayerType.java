/*
 * Extended option kinds passed to LivePlayer.setExtOption, each with a fixed integer code such as
 * 1.
 */
package com.kwai.video.waynelive;

public enum LivePlayerType {
    LIVE_LAS_SPTS(1);

    public final int code;

    private LivePlayerType(int code) {
        this.code = code;
    }
}
