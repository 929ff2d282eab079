/*
 * Callback fired when the device reconnects to a network of a different type.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

public interface NetworkListener {
  void onNetworkReconnected();
}
