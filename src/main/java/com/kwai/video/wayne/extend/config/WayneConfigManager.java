/*
 * Process-wide config lookup. Values pushed with updateConfig sit in a concurrent map and are
 * checked first; only on a miss is the provider set by setConfigProvider asked.
 */
package com.kwai.video.wayne.extend.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Player config by key: a value pushed with updateConfig wins over the provider's answer.
 */
public class WayneConfigManager {
    private static final WayneConfigManager INSTANCE = new WayneConfigManager();

    private volatile ConfigProvider configProvider;
    /**
     * ConcurrentHashMap takes no null keys or values, so the key must never be null here and
     * below.
     */
    private final Map<String, String> updated = new ConcurrentHashMap<>();

    public static WayneConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigProvider(ConfigProvider provider) {
        this.configProvider = provider;
    }

    /**
     * A null value removes the override, so the provider answers that key again.
     */
    public void updateConfig(String key, String value) {
        if (value == null) {
            updated.remove(key);
        } else {
            updated.put(key, value);
        }
    }

    /**
     * Example: after updateConfig("k", "1"), getConfig("k") returns "1" whatever the provider
     * holds. With no override and no provider the answer is null.
     */
    public String getConfig(String key) {
        String value = updated.get(key);
        if (value != null) {
            return value;
        }
        // Copied to a local so a concurrent setConfigProvider(null) cannot cause a
        // NullPointerException between the check and the call.
        ConfigProvider provider = configProvider;
        return provider == null ? null : provider.getConfig(key);
    }
}
