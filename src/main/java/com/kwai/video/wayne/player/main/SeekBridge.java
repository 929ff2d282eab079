/*
 * Adapts the player's seek-event callback to the delegate, forwarding the player and the what and
 * extra codes to onSeekEvent without change.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class SeekBridge implements IMediaPlayer.OnSeekEventListener {

  private final AbstractPlayerListenerDelegate delegate;

  public SeekBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onSeekEvent(final IMediaPlayer player, final int what, final int extra) {
    delegate.onSeekEvent(player, what, extra);
  }
}
