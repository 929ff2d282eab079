// Stand-in for the Dianping CAT monitor service base class (outside code, obfuscated name a_2 as the
// callers use it). Subclasses give the union id; pv4 records one network call. The stand-in keeps the
// recorded calls in memory (bounded) instead of uploading them.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class a_2 {
    public static final int MAX_RECORDS = 200;
    public final Deque<String> records = new ArrayDeque<>();
    public final Context context;
    public final int interval;

    public a_2(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    public abstract String getUnionid();

    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                    int responseBytes, int responseTime, String ip, String extra, int sampleRate) {
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) {
                records.removeFirst();
            }
            records.addLast(command + " code=" + code + " time=" + responseTime + " unionid=" + getUnionid() + " " + extra);
        }
    }
}
