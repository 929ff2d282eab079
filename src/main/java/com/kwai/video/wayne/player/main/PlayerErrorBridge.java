/*
 * Adapts the player's OnErrorListener to the delegate, passing the player with its what and extra
 * codes to the three-argument onError and returning its boolean; ErrorBridge covers the
 * single-code form.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class PlayerErrorBridge implements IMediaPlayer.OnErrorListener {

  private final AbstractPlayerListenerDelegate delegate;

  public PlayerErrorBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onError(
      final IMediaPlayer player, final int what, final int extra) {
    return delegate.onError(player, what, extra);
  }
}
