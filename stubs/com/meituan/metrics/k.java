// Stand-in for the Meituan metrics reporter (outside code, obfuscated name k = Metrics).
// Events go to the Android log; the names reported are kept for the process.
package com.meituan.metrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k {
    private static final k instance = new k();
    private final List<String> events = new ArrayList<>();
    private String lastEvent;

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
}
