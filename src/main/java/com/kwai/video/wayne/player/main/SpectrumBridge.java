/*
 * Hands the player's spectrum float array to the delegate's onSpectrum; the same array object is
 * passed on, not a copy.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.IMediaPlayer;

class SpectrumBridge implements IMediaPlayer.OnSpectrumListener {

  private final AbstractPlayerListenerDelegate delegate;

  public SpectrumBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onSpectrum(final float[] spectrum) {
    delegate.onSpectrum(spectrum);
  }
}
