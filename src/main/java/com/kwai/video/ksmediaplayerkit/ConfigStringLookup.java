/*
 * Routes Wayne ConfigProvider lookups to SecurityStatus.getStringConfig; SecurityStatus installs
 * the shared INSTANCE as the live player's config provider.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.extend.config.ConfigProvider;

class ConfigStringLookup implements ConfigProvider {
  public static final ConfigStringLookup INSTANCE = new ConfigStringLookup();

  @Override
  public String getConfig(String key) {
    return SecurityStatus.getStringConfig(key);
  }
}
