/*
 * Adapts Wayne's ConfigProvider to SecurityStatus.getConfig, so Wayne's config lookups read
 * Azeroth's config manager through one shared stateless INSTANCE.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.extend.config.ConfigProvider;

class ConfigLookup implements ConfigProvider {
  public static final ConfigLookup INSTANCE = new ConfigLookup();

  @Override
  public String getConfig(String key) {
    return SecurityStatus.getConfig(key);
  }
}
