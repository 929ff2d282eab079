/*
 * Plain record of one download's facts, passed to both callbacks of KSMediaPlayerDownloadListener;
 * every field is public and mutable, and nothing checks its values.
 */
package com.kwai.video.ksmediaplayerkit.download;

/**
 * One media download of the player.
 */
public class KSMediaPlayerDownloadInfo {
    /**
     * The two values for downloadState that have names here; any other value is unnamed.
     */
    public static final int DOWNLOAD_STATE_FINISHED = 1;
    public static final int DOWNLOAD_STATE_FAILED = 2;

    public String uri;
    public String ip;
    public String host;
    public String cacheKey;
    public String sessionUUID;
    public String downloadUUID;
    public long contentLength;
    public long totalBytes;
    public long position;
    public int downloadState;
    public int httpResponseCode;
    public int errorCode;
    public String errorMsg;
    /**
     * Its own field, kept apart from position and totalBytes.
     */
    public long downloadBytes;
    public long timeCost;
    public int stopReason;
    public int networkType;
}
