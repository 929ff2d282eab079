// Stand-in for the Kwai player's live qos snapshot (outside code).
package com.kwai.player.debuginfo.model;

public class AppLiveQosDebugInfoNew {
    public String firstScreenStepCostInfo;
    public long firstScreenTimeTotal;
    public long videoBitrate;
    public long audioBitrate;
    public String videoDecoder;
    public String audioDecoder;
    public float videoReadFramesPerSecond;
    public float videoDecodeFramesPerSecond;
    public float videoDisplayFramesPerSecond;
    public long audioTotalDataSize;
    public long videoTotalDataSize;
    public long totalDataSize;
    public int audioBufferTimeLength;
    public int videoBufferTimeLength;
    public String cpuInfo;
    public String memoryInfo;
    public long gopDuration;
    public String serverIp;
    public int blockCnt;
    public long blockDuration;
    public int videoBlockCnt;
    public long videoBlockDuration;
    public String avMetaData;
}
