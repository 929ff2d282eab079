/*
 * Forwards video size changes, width, height, sarNum and sarDen, from the player to the delegate's
 * onVideoSizeChanged with every value unchanged and the same player object.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class VideoSizeBridge implements IMediaPlayer.OnVideoSizeChangedListener {

  private final AbstractPlayerListenerDelegate delegate;

  public VideoSizeBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onVideoSizeChanged(final IMediaPlayer mp, final int width, final int height,
      final int sarNum, final int sarDen) {
    delegate.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
  }
}
