package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.waynelive.config.provider.LiveConfigProvider;

/**
 * Singleton that answers live player config lookups from the Azeroth config manager.
 */
class ConfigStringLookup implements LiveConfigProvider {
  public static final ConfigStringLookup INSTANCE = new ConfigStringLookup();

  @Override
  public String getConfig(String key) {
    return SecurityStatus.getStringConfig(key);
  }
}
