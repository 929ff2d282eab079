// Stand-in for the Meituan live QoS reporter (outside code). There is no QoS server here: every
// report is kept in memory, in the order made, and written to android.util.Log.
package com.sankuai.meituan.mtliveqos;

import android.content.Context;
import android.util.Log;

import com.sankuai.meituan.mtliveqos.statistic.StatisticRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QosReporter {
    /** One report: metrics with tags, an event with its JSON, or a log line's tags. */
    public static class Report {
        public final String kind;
        public final String name;
        public final StatisticRecord record;
        public final Map<String, Float> metrics;
        public final Map<String, String> tags;

        Report(String kind, String name, StatisticRecord record, Map<String, Float> metrics,
                Map<String, String> tags) {
            this.kind = kind;
            this.name = name;
            this.record = record;
            this.metrics = metrics == null ? Collections.<String, Float>emptyMap() : new HashMap<>(metrics);
            this.tags = tags == null ? Collections.<String, String>emptyMap() : new HashMap<>(tags);
        }
    }

    private static final List<Report> REPORTS = Collections.synchronizedList(new ArrayList<Report>());

    public static void report(Context context, StatisticRecord record, Map<String, Float> metrics,
            Map<String, String> tags) {
        add(new Report("metric", null, record, metrics, tags));
    }

    public static void reportLog(Context context, Map<String, String> tags, String name) {
        add(new Report("log", name, null, null, tags));
    }

    static void add(Report report) {
        REPORTS.add(report);
        Log.i("QosReporter", report.kind + " " + report.name + " " + report.metrics + " " + report.tags);
    }

    /** The reports made so far. */
    public static List<Report> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
