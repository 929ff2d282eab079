// Stand-in for the Meituan metrics reporter (outside code, obfuscated name k = Metrics).
// Events go to the Android log; the names reported, and the extras last reported per event, are
// kept for the process.
package com.meituan.metrics;

import android.util.Log;

import com.meituan.metrics.traffic.TrafficRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k {
    private static final k instance = new k();
    private final List<String> events = new ArrayList<>();
    private String lastEvent;
    private final List<TrafficRecord> trafficRecords = new ArrayList<>();
    private final Map<String, Map<String, Object>> reports = new java.util.HashMap<>();

    public static k l() {
        return instance;
    }

    /** Records a custom event. */
    public synchronized k w(String event) {
        events.add(event);
        lastEvent = event;
        Log.i("metrics", "event " + event);
        return this;
    }

    /** Attaches extras to the event just recorded and reports it. */
    public synchronized void x(Map<String, Object> extras) {
        reports.put(lastEvent, extras);
        Log.i("metrics", "report " + lastEvent + " " + extras);
    }

    /** The extras last reported with the event, or null. */
    public synchronized Map<String, Object> report(String event) {
        return reports.get(event);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** Reports a caught throwable (here to the Android log) with its level and extras. */
    public static void D(Throwable throwable, int level, java.util.Map<String, Object> extras, boolean upload) {
        android.util.Log.w("metrics", "throwable level " + level, throwable);
    }

    /** Records a traffic record reported by a business (e.g. live streams from a page). */
    public synchronized void u(TrafficRecord record) {
        if (record != null) {
            trafficRecords.add(record);
            Log.i("metrics", "traffic " + record.getKey() + " rx=" + record.rxBytes + " tx=" + record.txBytes);
        }
    }

    public synchronized List<TrafficRecord> trafficRecords() {
        return new ArrayList<>(trafficRecords);
    }
}
