/*
 * Forwards the player's prepared callback straight to the delegate's onPrepared with the same
 * player, so prepare handling lives in the delegate.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class PreparedBridge implements IMediaPlayer.OnPreparedListener {

  private final AbstractPlayerListenerDelegate delegate;

  public PreparedBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onPrepared(final IMediaPlayer player) {
    delegate.onPrepared(player);
  }
}
