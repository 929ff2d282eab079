// Stand-in for the Kwai player's live first-screen timings (outside code).
package com.kwai.player.debuginfo.model;

public class AppLiveQosDebugInfo {
    public long firstScreenTimePktReceive;
    public long firstScreenTimeDecode;
    public int videoDelayRender;
    public long firstScreenTimeRender;
    public long firstScreenTimeDnsAnalyze;
    public long firstScreenTimeHttpConnect;
    public long firstScreenTimeInputOpen;
    public long firstScreenTimeStreamFind;
    public long firstScreenTimeCodecOpen;
    public long firstScreenTimeWaitForPlay;
}
