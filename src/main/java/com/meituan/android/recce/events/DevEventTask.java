package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

/**
 * Dispatches a named event to the host without a result.
 */
public final class DevEventTask implements Runnable {

    public final HostInterface hostInterface;

    public final DevEvent devSupport;

    /**
     * Captures the host and event so the call can be deferred to the main thread.
     */
    public DevEventTask(HostInterface hostInterface, DevEvent devSupport) {
        this.hostInterface = hostInterface;
        this.devSupport = devSupport;
    }

    public static Runnable create(HostInterface hostInterface, DevEvent devSupport) {
        return new DevEventTask(hostInterface, devSupport);
    }

    /**
     * The passed hostInterface and event should not be empty
     */
    @Override
    public void run() {
        // No null check is made here, so a null host or event throws on the main thread.
        RecceEventDispatcher.dispatchDevEvent(hostInterface, devSupport);
    }
}
