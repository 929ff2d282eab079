/*
 * Forwards the Wayne player's start event to KSMediaPlayerCore.handlePlayerStart for the owning
 * core captured at construction.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.player.listeners.OnStartListener;

class StartListenerAdapter implements OnStartListener {
  private final KSMediaPlayerCore owner;

  public StartListenerAdapter(KSMediaPlayerCore owner) {
    this.owner = owner;
  }

  @Override
  public void onStart() {
    KSMediaPlayerCore.handlePlayerStart(this.owner);
  }
}
