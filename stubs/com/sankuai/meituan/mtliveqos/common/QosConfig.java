// Stand-in for the Meituan live QoS SDK's settings (outside code).
package com.sankuai.meituan.mtliveqos.common;

public class QosConfig {
    private final boolean debug;

    public QosConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
