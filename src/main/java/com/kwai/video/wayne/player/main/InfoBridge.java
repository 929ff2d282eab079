/*
 * Routes player info events, with their what and extra codes, to the delegate's onInfo and returns
 * the delegate's boolean result unchanged.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class InfoBridge implements IMediaPlayer.OnInfoListener {

  private final AbstractPlayerListenerDelegate delegate;

  public InfoBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onInfo(
      final IMediaPlayer player, final int what, final int extra) {
    return delegate.onInfo(player, what, extra);
  }
}
