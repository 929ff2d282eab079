// Stand-in for the statistics SDK's channel (outside code): keeps written events in order.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;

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
}
