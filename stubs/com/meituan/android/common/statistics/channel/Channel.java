// Stand-in for a Meituan statistics channel (outside code): the real one uploads events; the
// stand-in keeps the last events written (bounded) in memory, with the channel's environment.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class Channel {
    public static final int MAX_EVENTS = 200;
    public final String name;
    /** EventInfo objects, and one line per model click. */
    public final Deque<Object> events = new ArrayDeque<>();
    private final Map<String, String> environment = new HashMap<>();

    public Channel(String name) {
        this.name = name;
    }

    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        record("click " + bid + " " + cid + " " + valLab);
    }

    public void writeEvent(EventInfo eventInfo) {
        if (eventInfo != null) {
            record(eventInfo);
        }
    }

    /** A model-view (exposure) event of a page. */
    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> values, String cid) {
        record(event(EventName.MV, pageInfoKey, bid, values, cid));
    }

    /** A page-view event. */
    public void writePageView(String pageInfoKey, String cid, Map<String, Object> values) {
        record(event(EventName.PV, pageInfoKey, null, values, cid));
    }

    /** A system-check event. */
    public void writeSystemCheck(String pageInfoKey, String bid, Map<String, Object> values, String cid) {
        record(event(EventName.SC, pageInfoKey, bid, values, cid));
    }

    private static EventInfo event(EventName name, String pageInfoKey, String bid, Map<String, Object> values, String cid) {
        EventInfo info = new EventInfo();
        info.nm = name;
        info.index = pageInfoKey;
        info.val_bid = bid;
        info.val_cid = cid;
        info.val_lab = values;
        return info;
    }

    /** Sets one environment value sent with this channel's events. */
    public synchronized void updateEnvironment(String key, String value) {
        environment.put(key, value);
    }

    private void record(Object event) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast(event);
        }
    }
}
