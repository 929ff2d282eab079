package com.kwai.video.ksmediaplayerkit.Logger;

import java.util.List;

/**
 * Decoder limits of the device and the tracks of a video, as parsed and as kept after them.
 */
public class VideoTrackInfo {
    public int heightLimit265Hw;
    public int widthLimit265Hw;
    public int heightLimit264Hw;
    public int widthLimit264Hw;
    public int maxHevcDecodeResolution;
    public int maxAvcDecodeResolution;
    public boolean hasHevc;
    public boolean hevcLimitResolutionSmall;
    public int minHevcRepresentation;
    /**
     * parsed and disposed are separate objects, and either one stays null until it is filled.
     */
    public VideoInfo parsed;
    public VideoInfo disposed;

    public static class VideoInfo {
        public String videoId;
        public List<TrackInfo> hevc;
        public List<TrackInfo> avc;
    }

    public static class TrackInfo {
        public int id;
        public String qualityType;
    }
}
