package com.kwai.video.ksmediaplayerkit;

/**
 * Where a video is played from; sent with the player's stat events.
 */
public class KSMediaPlayerVideoContext {
    /**
     * Public, unchecked fields. Those the host leaves unset stay null or 0.
     */
    public String mVideoId;
    public long mClickTime;
    public String mPageName;
}
