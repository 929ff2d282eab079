/*
 * Forwards network reconnected notifications to KSMediaPlayerCore.handleNetworkReconnected for the
 * owning player core, keeping a strong reference to that core for as long as the listener lives.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.ksmediaplayerkit.Utils.NetworkListener;

class OwnerCallbackAdapter implements NetworkListener {
  private final KSMediaPlayerCore owner;

  public OwnerCallbackAdapter(KSMediaPlayerCore owner) {
    this.owner = owner;
  }

  @Override
  public void onNetworkReconnected() {
    KSMediaPlayerCore.handleNetworkReconnected(this.owner);
  }
}
