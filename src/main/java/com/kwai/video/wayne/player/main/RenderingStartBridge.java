/*
 * Passes the rendering-start callback, with the player and its what and extra codes, unchanged to
 * the delegate's onRenderingStart; nothing is returned.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class RenderingStartBridge implements IMediaPlayer.OnRenderingStartListener {

  private final AbstractPlayerListenerDelegate delegate;

  public RenderingStartBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onRenderingStart(final IMediaPlayer player, final int what, final int extra) {
    delegate.onRenderingStart(player, what, extra);
  }
}
