/*
 * Registration contract for live player events: completion, state, render, buffering, AvDiff,
 * errors, quality, URL switches, SEI data, video size, audio PCM, rendering start after buffering
 * and HTTP requests. Every method here adds and none removes, so this interface gives no way to
 * detach a listener. It also exposes QoS debug info and accepts the current wall-clock time.
 */
package com.kwai.video.waynelive;

import android.support.annotation.Nullable;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfo;
import com.kwai.video.player.IKwaiHttpRequestListener;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.waynelive.datasource.LiveUrlSwitchListener;
import com.kwai.video.waynelive.listeners.AudioPcmAvailableListener;
import com.kwai.video.waynelive.listeners.AvDiffListener;
import com.kwai.video.waynelive.listeners.BufferListener;
import com.kwai.video.waynelive.listeners.LiveCompletionListener;
import com.kwai.video.waynelive.listeners.LivePlayerErrorListener;
import com.kwai.video.waynelive.listeners.RenderListener;
import com.kwai.video.waynelive.listeners.RenderingStartAfterBufferingListener;
import com.kwai.video.waynelive.listeners.StateChangeListener;
import com.kwai.video.waynelive.quality.QualityChangeListener;

public interface LivePlayerListeners {

    void addOnCompletionListener(LiveCompletionListener listener);

    void addStateChangeListener(StateChangeListener listener);

    void addRenderListener(RenderListener listener);

    void addBufferListener(BufferListener listener);

    void addAvDiffListener(AvDiffListener listener);

    void addLivePlayerErrorListener(@Nullable LivePlayerErrorListener playerErrorListener);

    void addQualityChangeListener(QualityChangeListener qualityChangeListener);

    /**
     * 直播流切换监听
     *
     * @param listener 实现LiveUrlSwitchListener接口的监听器
     */
    void addLiveUrlSwitchListener(LiveUrlSwitchListener listener);

    /**
     * 直播sei监听
     *
     * @param listener
     */
    void addLiveSeiListener(IKwaiMediaPlayer.OnLiveSeiListener listener);

    /**
     * 视频尺寸改变监听
     *
     * @param listener
     */
    void addOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

    /**
     * 音频PCM数据捕获监听回调接口
     *
     * @param listener 监听器
     */
    void addOnAudioProcessPCMAvailableListener(AudioPcmAvailableListener listener);

    void addOnVideoRendingStartAfterBufferingListener(RenderingStartAfterBufferingListener listener);

    /**
     * The listener is registered together with an HttpRequestType, so the caller states which kind
     * of request it is attached for.
     */
    void addIKwaiHttpRequestListener(IKwaiHttpRequestListener httpRequestListener, IKwaiHttpRequestListener.HttpRequestType type);

    AppLiveQosDebugInfo getAppLiveQosDebugInfo();

    /**
     * The caller supplies wall-clock time in milliseconds; this interface offers no getter to read
     * it back.
     */
    void updateCurrentWallClock(long wallClockMs);


}
