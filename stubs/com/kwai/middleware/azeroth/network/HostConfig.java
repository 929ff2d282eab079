// Stand-in for Azeroth's API host description (outside code).
package com.kwai.middleware.azeroth.network;

import java.util.List;

public abstract class HostConfig {
    public abstract List<String> getHosts();

    public abstract boolean isHttpsEnabled();

    public abstract boolean isReleaseEnv();

    public abstract RequestParamsProvider getParamsProvider();
}
