// Stand-in for the Meituan live QoS event reporter (outside code): events go to the same in-memory
// report list as QosReporter's figures.
package com.sankuai.meituan.mtliveqos;

import android.content.Context;

import com.sankuai.meituan.mtliveqos.statistic.StatisticRecord;

import java.util.Collections;

public class LiveQosReporter {
    public static void reportEvent(Context context, StatisticRecord record, String event, String json) {
        QosReporter.add(new QosReporter.Report("event", event, record, null,
                Collections.singletonMap("json", json)));
    }
}
