package com.kwai.video.ksmediaplayerkit.danmaku;

/**
 * Danmaku mask data: the transform path the mask is drawn from.
 */
public class KSMediaMaskRender {
    /**
     * Public and mutable; nothing in this class checks or copies it.
     */
    public String pathData;
}
