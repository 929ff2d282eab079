// Stand-in for Meituan metrics' speed meter (outside code, obfuscated name b_2 = MetricsSpeedMeterTask).
// m(name) opens a timing task, n(step) records a step, p() reports the steps to the Android log.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final String name;
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private b_2(String name) {
        this.name = name;
    }

    public static b_2 m(String name) {
        return new b_2(name);
    }

    public b_2 n(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    public void p() {
        Log.i("metrics", "speed " + name + " " + steps);
    }
}
