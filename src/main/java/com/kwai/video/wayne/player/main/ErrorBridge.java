/*
 * Adapts ErrorCodeListener to the delegate: the integer error code goes to delegate.onError and
 * that call's boolean is returned unchanged.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.player.ErrorCodeListener;

class ErrorBridge implements ErrorCodeListener {

  private final AbstractPlayerListenerDelegate delegate;

  public ErrorBridge(AbstractPlayerListenerDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onError(int i) {
    return delegate.onError(i);
  }
}
