/*
 * Copies a live player's debug and quality numbers into public fields once, when the object is
 * built; later calls never refresh them. Two sources feed it. The player's
 * DebugInfo.appLiveQosDebugInfoNew gives bitrates, decoders, frame rates, data sizes, buffer
 * lengths, stall counts and metadata. player.getAppLiveQosDebugInfo() gives the per-step
 * first-screen timings. Each source is checked for null on its own, and a field whose source is
 * missing keeps its Java default (0, 0.0f or null). To get current values, construct a new
 * instance.
 */
package com.kwai.video.ksmediaplayerkit.live;

import android.support.annotation.Keep;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfo;
import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.player.debuginfo.model.DebugInfo;
import com.kwai.video.waynelive.LivePlayer;

@Keep
public class KSLiveDebugInfo {

  /**
   * These first-screen step times are filled only from the AppLiveQosDebugInfo source in the
   * second block of the constructor, so they stay 0 when that source is null.
   */
  public long   firstScreenTimePktReceive;
  public long   firstScreenTimeDecode;
  public long   firstScreenTimeInputOpen;
  public long   firstScreenTimeStreamFind;

  /**
   * This field and firstScreenStepCostInfo come from the AppLiveQosDebugInfoNew source, not from
   * the per-step timing source used for the fields above.
   */
  public long firstScreenTimeTotal; /* 总首屏耗时 */
  /**
   * This is filled from appDebugInfo.firstScreenTimeRender, so the field name differs from the
   * name of its source field.
   */
  public long stepCostFirstFrameRender;
  public String firstScreenStepCostInfo;

  public long   firstScreenTimeCodecOpen;
  public long   firstScreenTimeHttpConnect;
  public long   firstScreenTimeDnsAnalyze;
  /**
   * This is read from the AppLiveQosDebugInfo block, unlike the bitrate, decoder and frame-rate
   * fields after it.
   */
  public int    videoDelayRender;
  public long firstScreenTimeWaitForPlay; /* 首屏缓冲时长 */
  /**
   * All fields from here to avMetaData are copied in the AppLiveQosDebugInfoNew block of the
   * constructor.
   */
  public long videoBitrate;
  public long audioBitrate;
  public String videoDecoder;
  public String audioDecoder;
  public float  videoReadFramesPerSecond;
  public float  videoDecodeFramesPerSecond;
  public float  videoDisplayFramesPerSecond;
  public long   audioTotalDataSize;
  public long   videoTotalDataSize;
  public long   totalDataSize;

  public int    audioBufferTimeLength;
  public int    videoBufferTimeLength;

  public String cpuInfo;
  public String memoryInfo;
  public long gopDuration; /* 关键帧间隔 */
  public String serverIp;
  public int    blockCnt;
  public long   blockDuration;
  public int    videoBlockCnt;  /* 视频卡顿次数 */
  public long   videoBlockDuration; /* 视频卡顿时长 */
  public String avMetaData;

  /**
   * The player must be non-null, because getDebugInfo() is called on it right away. If
   * getDebugInfo() returns null, the early return skips both blocks, including the
   * AppLiveQosDebugInfo one, and every field keeps its default.
   */
  public KSLiveDebugInfo(LivePlayer player) {
    DebugInfo debugInfo = player.getDebugInfo();
    if (debugInfo == null) {
      return;
    }
    AppLiveQosDebugInfoNew new_debugInfo = debugInfo.appLiveQosDebugInfoNew;
    if (new_debugInfo != null) {
      firstScreenStepCostInfo = new_debugInfo.firstScreenStepCostInfo;
      firstScreenTimeTotal = new_debugInfo.firstScreenTimeTotal;
      videoBitrate = new_debugInfo.videoBitrate;
      audioBitrate = new_debugInfo.audioBitrate;
      videoDecoder = new_debugInfo.videoDecoder;
      audioDecoder = new_debugInfo.audioDecoder;
      videoReadFramesPerSecond = new_debugInfo.videoReadFramesPerSecond;
      videoDecodeFramesPerSecond = new_debugInfo.videoDecodeFramesPerSecond;
      videoDisplayFramesPerSecond = new_debugInfo.videoDisplayFramesPerSecond;
      audioTotalDataSize = new_debugInfo.audioTotalDataSize;
      videoTotalDataSize = new_debugInfo.videoTotalDataSize;
      totalDataSize = new_debugInfo.totalDataSize;
      audioBufferTimeLength = new_debugInfo.audioBufferTimeLength;
      videoBufferTimeLength = new_debugInfo.videoBufferTimeLength;
      cpuInfo = new_debugInfo.cpuInfo;
      memoryInfo = new_debugInfo.memoryInfo;
      gopDuration = new_debugInfo.gopDuration;
      serverIp = new_debugInfo.serverIp;
      blockCnt = new_debugInfo.blockCnt;
      blockDuration = new_debugInfo.blockDuration;
      videoBlockCnt = new_debugInfo.videoBlockCnt;
      videoBlockDuration = new_debugInfo.videoBlockDuration;
      avMetaData = new_debugInfo.avMetaData;
    }

    // This second source is fetched whether or not appLiveQosDebugInfoNew was null. It is reached
    // only when getDebugInfo() returned non-null.
    AppLiveQosDebugInfo appDebugInfo = player.getAppLiveQosDebugInfo();
    if (appDebugInfo != null) {
      firstScreenTimePktReceive = appDebugInfo.firstScreenTimePktReceive;
      firstScreenTimeDecode = appDebugInfo.firstScreenTimeDecode;
      videoDelayRender = appDebugInfo.videoDelayRender;
      stepCostFirstFrameRender = appDebugInfo.firstScreenTimeRender;
      firstScreenTimeDnsAnalyze = appDebugInfo.firstScreenTimeDnsAnalyze;
      firstScreenTimeHttpConnect = appDebugInfo.firstScreenTimeHttpConnect;
      firstScreenTimeInputOpen = appDebugInfo.firstScreenTimeInputOpen;
      firstScreenTimeStreamFind = appDebugInfo.firstScreenTimeStreamFind;
      firstScreenTimeCodecOpen = appDebugInfo.firstScreenTimeCodecOpen;
      firstScreenTimeWaitForPlay = appDebugInfo.firstScreenTimeWaitForPlay;
    }
  }

  /**
   * Each entry goes on its own line after "\n, ". Only the two decoder names are quoted, and a
   * null string prints as null. audioTotalDataSize, videoTotalDataSize, firstScreenStepCostInfo
   * and firstScreenTimeWaitForPlay are not part of the output.
   */
  @Override
  public String toString() {
    return "KSLiveDebugInfo{" +
            "\nfirstScreenTimeTotal=" + firstScreenTimeTotal +
            "\n, firstScreenTimePktReceive=" + firstScreenTimePktReceive +
            "\n, firstScreenTimeDecode=" + firstScreenTimeDecode +
            "\n, videoBitrate=" + videoBitrate +
            "\n, audioBitrate=" + audioBitrate +
            "\n, videoDecoder='" + videoDecoder + '\'' +
            "\n, audioDecoder='" + audioDecoder + '\'' +
            "\n, videoReadFramesPerSecond=" + videoReadFramesPerSecond +
            "\n, videoDecodeFramesPerSecond=" + videoDecodeFramesPerSecond +
            "\n, videoDisplayFramesPerSecond=" + videoDisplayFramesPerSecond +
            "\n, videoDelayRender=" + videoDelayRender +
            "\n, totalDataSize=" + totalDataSize +
            "\n, audioBufferTimeLength=" + audioBufferTimeLength +
            "\n, videoBufferTimeLength=" + videoBufferTimeLength +
            "\n, stepCostFirstFrameRender=" + stepCostFirstFrameRender +
            "\n, cpuInfo=" + cpuInfo +
            "\n, memoryInfo=" + memoryInfo +
            "\n, gopDuration=" + gopDuration +
            "\n, serverIp=" + serverIp +
            "\n, blockCnt=" + blockCnt +
            "\n, blockDuration=" + blockDuration +
            "\n, videoBlockCnt=" + videoBlockCnt +
            "\n, videoBlockDuration=" + videoBlockDuration +
            "\n, firstScreenTimeDnsAnalyze=" + firstScreenTimeDnsAnalyze +
            "\n, firstScreenTimeHttpConnect=" + firstScreenTimeHttpConnect +
            "\n, firstScreenTimeInputOpen=" + firstScreenTimeInputOpen +
            "\n, firstScreenTimeStreamFind=" + firstScreenTimeStreamFind +
            "\n, firstScreenTimeCodecOpen=" + firstScreenTimeCodecOpen +
            "\n, avMetaData=" + avMetaData +
            "\n}";
  }
}
