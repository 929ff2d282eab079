// Stand-in for the Meituan live QoS log helper (outside code): log lines go to the same in-memory
// report list as QosReporter's figures.
package com.sankuai.meituan.mtliveqos;

import android.content.Context;

import java.util.Map;

public class LiveQosHelper {
    public static void reportLog(Context context, Map<String, String> tags, String name) {
        QosReporter.reportLog(context, tags, name);
    }
}
