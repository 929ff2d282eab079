/*
 * Adapts the player's buffering-update callback to AbstractPlayerListenerDelegate, passing the
 * player and buffering percent through unchanged so one delegate receives the event.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class BufferingBridge implements IMediaPlayer.OnBufferingUpdateListener {

  private final AbstractPlayerListenerDelegate delegate;

  public BufferingBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onBufferingUpdate(final IMediaPlayer player, final int percent) {
    delegate.onBufferingUpdate(player, percent);
  }
}
