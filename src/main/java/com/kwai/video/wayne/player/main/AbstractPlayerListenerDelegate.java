/*
 * One target for all twelve engine callback kinds. WaynePlayer wraps a single instance in each
 * bridge it registers, and its private Delegate subclass fills in every method. The two onError
 * forms match the engine's error listener and its separate error-code listener. A boolean result
 * says whether the event counts as handled.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.player.OnInfoExtra;

/**
 * Receives every engine callback through the bridges; a player hands them on to its listeners.
 */
abstract class AbstractPlayerListenerDelegate {
    abstract void onPrepared(IMediaPlayer player);

    abstract void onCompletion(IMediaPlayer player);

    abstract void onBufferingUpdate(IMediaPlayer player, int percent);

    abstract boolean onError(IMediaPlayer player, int what, int extra);

    abstract boolean onError(int errorCode);

    abstract boolean onInfo(IMediaPlayer player, int what, int extra);

    abstract boolean OnInfoExtra(IMediaPlayer player, int what, OnInfoExtra extra);

    abstract void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);

    abstract void onSeekEvent(IMediaPlayer player, int what, int extra);

    abstract void onRenderingStart(IMediaPlayer player, int what, int extra);

    abstract void onSpectrum(float[] spectrum);

    abstract void onStateChanged(IMediaPlayer player);
}
