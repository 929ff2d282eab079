// Stand-in for Azeroth's event logger (outside code): events are queued in memory as the real
// logger queues them for upload; nothing is uploaded here.
package com.kwai.middleware.azeroth.logger;

import java.util.ArrayList;
import java.util.List;

public class AzerothLogger {
    private final List<CustomProtoEvent> pending = new ArrayList<>();

    public synchronized void addCustomProtoEvent(CustomProtoEvent event) {
        pending.add(event);
    }

    /** The queued events, oldest first; the queue is emptied. */
    public synchronized List<CustomProtoEvent> drainPendingEvents() {
        List<CustomProtoEvent> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
