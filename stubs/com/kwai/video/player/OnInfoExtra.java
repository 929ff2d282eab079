// Stand-in for the extra payload of a Kwai player info event (outside code).
package com.kwai.video.player;

public class OnInfoExtra {
    public final String info;

    public OnInfoExtra(String info) {
        this.info = info;
    }
}
