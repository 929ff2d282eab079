package com.kwai.video.wayne.extend.config;

/**
 * Answers config lookups by key; null when the key has no value.
 */
public interface ConfigProvider {
    /**
     * Asked on every WayneConfigManager lookup that updateConfig has not overridden.
     */
    String getConfig(String key);
}
