// Stand-in for an adaptation of the Kwai player's manifest (outside code).
package com.kwai.video.player.mid.manifest.v2;

import java.util.List;

public class Adaptation {
    public String vcodec;
    public long mDurationMs;
    public List<Representation> mRepresentation;
}
