/*
 * Forwards each player state-change callback to the delegate's onStateChanged with the same
 * player; no state is read or kept here.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class StateBridge implements IMediaPlayer.OnStateChangedListener {

  private final AbstractPlayerListenerDelegate delegate;

  public StateBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onStateChanged(final IMediaPlayer player) {
    delegate.onStateChanged(player);
  }
}
