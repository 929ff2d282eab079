// Stand-in for the Meituan live QoS SDK's manager (outside code): holds the settings the host set.
package com.sankuai.meituan.mtliveqos;

import com.sankuai.meituan.mtliveqos.common.QosConfig;

public class LiveQosManager {
    private static volatile QosConfig qosConfig;

    public static void setQosConfig(QosConfig config) {
        qosConfig = config;
    }

    /** Null until the host sets one. */
    public static QosConfig getQosConfig() {
        return qosConfig;
    }
}
