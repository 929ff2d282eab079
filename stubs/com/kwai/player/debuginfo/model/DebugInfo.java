// Stand-in for the Kwai player's debug snapshot (outside code): what the engine measured.
package com.kwai.player.debuginfo.model;

public class DebugInfo {
    public String serverIp;
    public String url;
    public int videoWidth;
    public int videoHeight;
    public long durationMs;
    public long downloadedBytes;
    public float downloadSpeedKbps;
    public long firstScreenCostHttpConnect;
    public long firstScreenTimeTotal;
    public String sdkVersion;
    public AppLiveQosDebugInfoNew appLiveQosDebugInfoNew;
}
