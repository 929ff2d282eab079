package com.dianping.nvtunnelkit.logger;

/**
 * Log tags of the tunnel kit share one prefix.
 */
public final class LogTag {
    public static final String PREFIX = "NvTunnelKit-";

    private LogTag() {
    }

    /**
     * create("Pool") gives "NvTunnelKit-Pool".
     */
    public static String create(String name) {
        return PREFIX + name;
    }
}
