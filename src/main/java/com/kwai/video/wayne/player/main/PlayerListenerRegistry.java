/*
 * Contract for attaching and detaching player event listeners: prepared, completion, buffering,
 * seek, error, info, start, video size, cache callbacks, loading changes and quality changes. Most
 * kinds come as add and remove pairs, but seek, start and loading-changed listeners have only an
 * add method, so this interface offers no way to detach them.
 */
package com.kwai.video.wayne.player.main;

import android.support.annotation.NonNull;

import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.wayne.player.listeners.OnPlayerLoadingChangedListener;
import com.kwai.video.wayne.player.listeners.OnQualityChangedListener;
import com.kwai.video.wayne.player.listeners.OnSeekListener;
import com.kwai.video.wayne.player.listeners.OnStartListener;

/**
 * 播放器监听器注册接口
 */
public interface PlayerListenerRegistry {

  void addOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

  void removeOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

  void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

  void removeOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

  void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

  void removeOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

  void addOnSeekListener(OnSeekListener listener);

  /**
   * Deprecated together with removeOnErrorListener; both remain callable, and a listener added
   * here is detached through that matching method.
   */
  @Deprecated
  void addOnErrorListener(IMediaPlayer.OnErrorListener listener);

  @Deprecated
  void removeOnErrorListener(IMediaPlayer.OnErrorListener listener);

  void addOnInfoListener(IMediaPlayer.OnInfoListener listener);

  void removeOnInfoListener(IMediaPlayer.OnInfoListener listener);

  void addOnStartListener(OnStartListener listener);

  void addOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

  void removeOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

  void addAwesomeCallBack(@NonNull AwesomeCacheCallback callback);

  void removeAwesomeCallBack(@NonNull AwesomeCacheCallback callback);

  void addOnPlayerLoadingChangedListener(OnPlayerLoadingChangedListener listener);

  void addOnQualityChangedListener(OnQualityChangedListener listener);

  void removeOnQualityChangedListener(OnQualityChangedListener listener);
}
