package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatch an event to Recce, the result will set to the Object reference.
 * To work correctly, the caller should wait until the event is dispatched and
 * response is gotten.
 */
public final class EventWithResultTask implements Runnable {

    /**
     * The caller waits on this monitor; runRecceEvent notifies it after storing the result.
     */
    public final Object lock;

    public final HostInterface hostInterface;

    /**
     * Holds the result read by the caller once it wakes.
     */
    public final AtomicReference reference;

    public final EventRequest event;

    public EventWithResultTask(Object lock,
                               HostInterface hostInterface,
                               AtomicReference reference,
                               EventRequest event) {
        this.lock = lock;
        this.hostInterface = hostInterface;
        this.reference = reference;
        this.event = event;
    }

    public static Runnable create(Object lock,
                                  HostInterface hostInterface,
                                  AtomicReference reference,
                                  EventRequest event) {
        // Returns a plain Runnable so the dispatcher can post it to the main thread.
        return new EventWithResultTask(lock, hostInterface, reference, event);
    }

    @Override
    public void run() {
        // Calls recceEventWithResult; DispatchEventTask calls dispatchEventWithResult instead.
        RecceEventDispatcher.runRecceEvent(lock, hostInterface, reference, event);
    }
}
