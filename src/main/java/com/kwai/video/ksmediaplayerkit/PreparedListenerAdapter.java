/*
 * Relays the media player's prepared callback to KSMediaPlayerCore.handlePlayerPrepared, passing
 * both the owning core and the player that became prepared.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.player.IMediaPlayer;

class PreparedListenerAdapter implements IMediaPlayer.OnPreparedListener {
  private final KSMediaPlayerCore owner;

  public PreparedListenerAdapter(KSMediaPlayerCore owner) {
    this.owner = owner;
  }

  @Override
  public void onPrepared(IMediaPlayer player) {
    KSMediaPlayerCore.handlePlayerPrepared(this.owner, player);
  }
}
