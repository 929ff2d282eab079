/*
 * Wraps an existing KanasConfig and forwards every setting to it, except the device id, which is
 * taken from KSMediaPlayerUtils.getDeviceId() on each call. The wrapped config is fixed when the
 * wrapper is built, and every forwarded getter reads it live.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.function.ValueSupplier;

import java.util.List;

public class KanasConfigDelegate extends KanasConfig {
  private KanasConfig delegate;

  public KanasConfigDelegate(KanasConfig delegate) {
    this.delegate = delegate;
  }

  @Override
  public KanasConfig.Builder toBuilder() {
    return delegate.toBuilder();
  }

  @Override
  public String deviceId() {
    return KSMediaPlayerUtils.getDeviceId();
  }

  @Override
  public List<String> hosts() {
    return delegate.hosts();
  }

  @Override
  public ValueSupplier<Location> location() {
    return delegate.location();
  }

  @Override
  public int platform() {
    return delegate.platform();
  }

  @Override
  public KanasLogger logger() {
    return delegate.logger();
  }

  @Override
  public long newSessionBkgIntervalMs() {
    return delegate.newSessionBkgIntervalMs();
  }

  @Override
  public ValueSupplier<String> oaid() {
    return delegate.oaid();
  }

  @Override
  public boolean useRealMetrics() {
    return delegate.useRealMetrics();
  }
}
