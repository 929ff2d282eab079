// Stand-in for the config Azeroth is started with (outside code).
package com.kwai.middleware.azeroth.config;

import com.kwai.middleware.azeroth.network.HostConfig;

public interface AzerothConfig {
    AppInfo createAppInfo();

    long getTimeoutMillis();

    HostConfig createHostConfig();
}
