/*
 * Forwards extended info events, an int code plus the same OnInfoExtra payload object, to the
 * delegate's OnInfoExtra and returns its boolean result as is.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.player.OnInfoExtra;

class InfoExtraBridge implements IMediaPlayer.OnInfoExtraListener {

  private final AbstractPlayerListenerDelegate delegate;

  public InfoExtraBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean OnInfoExtra(
      final IMediaPlayer player, final int what, final OnInfoExtra extra) {
    return delegate.OnInfoExtra(player, what, extra);
  }
}
