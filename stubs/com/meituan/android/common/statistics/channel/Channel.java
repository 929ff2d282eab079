// Stand-in for the statistics SDK's channel (outside code): keeps written events in order.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    public List<EventInfo> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
