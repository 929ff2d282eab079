// Stand-in for the statistics SDK's channel (outside code): keeps written events in order.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Channel {
    private final String name;
    private final List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());

    public Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void writeEvent(EventInfo eventInfo) {
        if (eventInfo != null) {
            events.add(eventInfo);
        }
    }

    private final Map<String, String> environment = new HashMap<>();

    /** Sets one environment value sent with this channel's events. */
    public synchronized void updateEnvironment(String key, String value) {
        environment.put(key, value);
    }

    public synchronized String getEnvironment(String key) {
        return environment.get(key);
    }

    public List<EventInfo> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** A model-view (exposure) event of a page. */
    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> values, String cid) {
        events.add(event(EventName.MV, pageInfoKey, bid, values, cid));
    }

    /** A page-view event. */
    public void writePageView(String pageInfoKey, String cid, Map<String, Object> values) {
        events.add(event(EventName.PV, pageInfoKey, null, values, cid));
    }

    /** A system-check event. */
    public void writeSystemCheck(String pageInfoKey, String bid, Map<String, Object> values, String cid) {
        events.add(event(EventName.SC, pageInfoKey, bid, values, cid));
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
}
