// Stand-in for the Meituan metrics reporter (outside code, obfuscated name k = Metrics).
// Events go to the Android log; the names reported are kept for the process.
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
        Log.i("metrics", "report " + lastEvent + " " + extras);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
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
