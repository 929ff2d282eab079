package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

/**
 * Dispatches a {@link RecceEvent} to the host without a result.
 */
public final class ViewEventTask implements Runnable {

    public final HostInterface hostInterface;

    public final RecceEvent event;

    /**
     * Captures the host and event so the call can be deferred to the main thread.
     */
    public ViewEventTask(HostInterface hostInterface, RecceEvent event) {
        this.hostInterface = hostInterface;
        this.event = event;
    }

    public static Runnable create(HostInterface hostInterface, RecceEvent event) {
        return new ViewEventTask(hostInterface, event);
    }

    /**
     * The passed hostInterface and event should not be empty
     */
    @Override
    public void run() {
        // No null check is made here, so a null host or event throws on the main thread.
        RecceEventDispatcher.dispatchRecceEvent(hostInterface, event);
    }
}
