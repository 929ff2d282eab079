// Stand-in for a Meituan statistics channel (outside code): the real one uploads events; the
// stand-in keeps the last events written (bounded) in memory.
package com.meituan.android.common.statistics.channel;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

public class Channel {
    public static final int MAX_EVENTS = 200;
    public final String name;
    public final Deque<String> events = new ArrayDeque<>();

    public Channel(String name) {
        this.name = name;
    }

    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast("click " + bid + " " + cid + " " + valLab);
        }
    }
}
