/*
 * Forwards the player's completion callback to the shared AbstractPlayerListenerDelegate with the
 * same player object, adding no logic of its own.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class CompletionBridge implements IMediaPlayer.OnCompletionListener {

  private final AbstractPlayerListenerDelegate delegate;

  public CompletionBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onCompletion(final IMediaPlayer player) {
    delegate.onCompletion(player);
  }
}
