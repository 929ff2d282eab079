// Stand-in for Azeroth's config change callback (outside code).
package com.kwai.middleware.azeroth.config;

public interface ConfigChangeListener {
    void onConfigChanged(String data);
}
