package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatch an event to Host with dispatchEventWithResult, the result will be set to the reference.
 * The caller should wait until the event is dispatched and response is gotten.
 * If you don't care about the result, {@link DevEventTask} may help you dispatch
 * the event.
 */

public final class DispatchEventTask implements Runnable {

    /**
     * Shared with the waiting caller; the task must take this same monitor before notifying, or
     * the caller never wakes.
     */
    public final Object lock;

    public final HostInterface hostInterface;

    /**
     * Receives the host result; the caller reads it after waking and casts it to RecceEventResult.
     */
    public final AtomicReference reference;

    public final EventRequest event;

    public DispatchEventTask(Object lock,
                             HostInterface hostInterface,
                             AtomicReference reference,
                             EventRequest devSupport) {
        this.lock = lock;
        this.hostInterface = hostInterface;
        this.reference = reference;
        this.event = devSupport;
    }

    /**
     * Returns a plain Runnable so the dispatcher can post it to the main thread.
     */
    public static Runnable create(Object lock,
                                  HostInterface hostInterface,
                                  AtomicReference reference,
                                  EventRequest devSupport) {
        return new DispatchEventTask(lock, hostInterface, reference, devSupport);
    }

    @Override
    public void run() {
        // Uses dispatchEventWithResult, unlike EventWithResultTask, which calls
        // recceEventWithResult.
        RecceEventDispatcher.runDispatchEvent(lock, hostInterface, reference, event);
    }
}
