package com.kwai.video.ksmediaplayerkit.Utils;

/**
 * A snapshot of what the player measured; fields the engine does not measure stay 0 or null.
 */
public class KSMediaPlayerDebugInfo {
    /**
     * KSMediaPlayerCore.getDebugInfo sets only version, ip, width, height, mDownloadSpeed and
     * firstScreenCostHTTPConnect.
     */
    public String version;
    public String ip;
    public int width;
    public int height;
    public float videoBitrate;
    public float audioBitrate;
    public float metaFps;
    public float videoDecodeFps;
    public String videoCodec;
    public String audioCodec;
    public long audioCacheDurationMs;
    public long audioCacheBytes;
    public long videoCacheDurationMs;
    public long videoCacheBytes;
    /**
     * Copied from the engine's downloadSpeedKbps, so the value is in kbps.
     */
    public float mDownloadSpeed;
    public long firstScreenCostDnsAnalyze;
    public long firstScreenCostHTTPConnect;
    public long firstScreenCostOpenInput;
    public long firstScreenCostFindStreamInfo;
    public long firstScreenCostDecodeFirstFrame;
}
