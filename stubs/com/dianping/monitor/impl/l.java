// Stand-in for Dianping's CAT/Raptor custom metric monitor (obfuscated name l): O(tag, value) adds
// a tag, P(name, values) adds a metric, a(extra) sets the extra text, N() sends the record. There
// is no monitor server here: sent records are kept in memory (newest last, at most 200) and logged.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class l {
    /** One sent record. */
    public static final class Record {
        public final int appId;
        public final String unionId;
        public final Map<String, String> tags;
        public final Map<String, List<Float>> metrics;
        public final String extra;
        public final boolean debug;

        Record(int appId, String unionId, Map<String, String> tags, Map<String, List<Float>> metrics, String extra, boolean debug) {
            this.appId = appId;
            this.unionId = unionId;
            this.tags = tags;
            this.metrics = metrics;
            this.extra = extra;
            this.debug = debug;
        }
    }

    private static final List<Record> SENT = new ArrayList<>();

    private final int appId;
    private final String unionId;
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, List<Float>> metrics = new LinkedHashMap<>();
    private String extra;

    public l(int appId, Context context) {
        this(appId, context, null);
    }

    public l(int appId, Context context, String unionId) {
        this.appId = appId;
        this.unionId = unionId;
    }

    public l O(String tag, String value) {
        tags.put(tag, value);
        return this;
    }

    public l P(String name, List<Float> values) {
        metrics.put(name, new ArrayList<>(values));
        return this;
    }

    public l a(String extra) {
        this.extra = extra;
        return this;
    }

    public void N() {
        Record record = new Record(appId, unionId, new HashMap<>(tags), new LinkedHashMap<>(metrics), extra, c_2.isDebug());
        synchronized (SENT) {
            SENT.add(record);
            if (SENT.size() > 200) {
                SENT.remove(0);
            }
        }
        Log.i("MetricMonitor", appId + " " + metrics.keySet() + " " + tags);
    }

    /** The records sent so far. */
    public static List<Record> sent() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }
}
