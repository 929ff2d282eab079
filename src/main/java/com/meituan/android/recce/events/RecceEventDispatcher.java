package com.meituan.android.recce.events;

import android.support.annotation.Nullable;

import com.dianping.networklog.Logan;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.utils.RecceEnvUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Utils for sending events to the host, either asynchronously or synchronously.
 */
public class RecceEventDispatcher {

    public RecceInstanceContext context;

    /**
     * The context may be null; every dispatch method then returns early, with a panic result or a
     * log entry.
     */
    public RecceEventDispatcher(@Nullable RecceInstanceContext recceInstanceContext) {
        this.context = recceInstanceContext;
    }

    /**
     * Sends the request with recceEventWithResult and waits for the result. Off the main
     * thread, the call is posted to the main thread and the caller waits for it.
     *
     * @param request named or coded event
     * @return result, which may be empty
     */
    public RecceEventResult sendRecceEventSync(EventRequest request) {
        // Without a context or a running bundle, a panic result is returned and the host is never
        // called.
        if (context == null || !context.isBundleRunning()) {
            return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }

        HostInterface hostInterface = context.getHostInterface();
        // On the main thread the host is called directly, since posting and then waiting would
        // block the thread that runs the task.
        if (RecceEnvUtils.isMainThread()) {
            RecceEventResult ret = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                ret = hostInterface.recceEventWithResult(request.getCode(), request.name(), request.data());
            }

            return ret;
        }

        // The lock and reference are new for each call, so concurrent callers never wake each
        // other.
        AtomicReference reference = new AtomicReference<>();
        Object lock = new Object();

        Runnable runnable = EventWithResultTask.create(lock, hostInterface, reference, request);
        // The lock is held before posting, and the task must take it before notifying. The notify
        // can therefore only come after wait() has released it, so it cannot be lost.
        synchronized (lock) {
            RecceEnvUtils.postToMainThread(runnable);
            try {
                // After an interrupt the wait ends early. The reference may still be unset, so
                // null can be returned and the interrupt status is cleared.
                lock.wait();
            } catch (InterruptedException e) {
                // ignore.
            }
        }
        // Without an interrupt this is the task's result, or a panic result when the host was
        // null.
        return (RecceEventResult) reference.get();
    }

    /**
     * Dispatch a named event to the host.
     */
    public void dispatchToHost(DevEvent devSupport) {
        // Dropped events are only logged, and the caller gets no sign of failure.
        if (context == null || !context.isBundleRunning()) {
            Logan.w(
                    "RecceAppEventDispatcher.dispatch2Host: " +
                            ((context == null) ? "mRecceContext is null!" :
                                    ("mRecceContext.hasRunBundle is " + context.isBundleRunning())),
                    3,
                    new String[]{"Recce-Android"});
            return;
        }
        HostInterface hostInterface = context.getHostInterface();
        if (hostInterface != null) {
            // The host is taken from the context now; the event may be delivered later on the main
            // thread.
            runOnMainThread(DevEventTask.create(hostInterface, devSupport));
        } else {
            Logan.w(
                    "RecceAppEventDispatcher.dispatch2Host: null hostInterface",
                    3,
                    new String[]{"Recce-Android"});
        }
    }

    /**
     * Dispatch an event to View. Off the main thread, the task is posted to the main
     * thread, so it is uncertain when it will be consumed.
     *
     * @param event The event contains category, action and payload
     */
    public void dispatchToViewWithEvent(RecceEvent event) {
        // Dropped events are only logged, and the caller gets no sign of failure.
        if (context == null || !context.isBundleRunning()) {
            Logan.w(
                    "RecceAppEventDispatcher.dispatch2View1: " +
                            ((context == null) ? "mRecceContext is null!" :
                                    ("mRecceContext.hasRunBundle is " + context.isBundleRunning())),
                    3,
                    new String[]{"Recce-Android"});
            return;
        }
        HostInterface hostInterface = context.getHostInterface();
        if (hostInterface != null) {
            // Off the main thread this returns before the event is delivered.
            runOnMainThread(ViewEventTask.create(hostInterface, event));
        } else {
            Logan.w("RecceAppEventDispatcher.dispatch2View1: null hostInterface", 3, new String[]{"Recce-Android"});
        }
    }

    /**
     * Dispatch a coded event to View, along with code and payload. Off the main thread,
     * the task is posted to the main thread, so it is uncertain when it will be consumed.
     *
     * @param code    for categorization
     * @param subCode for action classification
     * @param data    Any data in string
     */
    public void dispatchToViewCoded(int code, int subCode, String data) {
        // Dropped events are only logged, and the caller gets no sign of failure.
        if (context == null || !context.isBundleRunning()) {
            Logan.w(
                    "RecceAppEventDispatcher.dispatch2View3: " +
                            ((context == null) ? "mRecceContext is null!" :
                                    ("mRecceContext.hasRunBundle is " + context.isBundleRunning())),
                    3,
                    new String[]{"Recce-Android"});
            return;
        }
        HostInterface hostInterface = context.getHostInterface();
        if (hostInterface != null) {
            // Off the main thread this returns before the event is delivered.
            runOnMainThread(ViewCodeEventTask.create(hostInterface, code, subCode, data));
        } else {
            Logan.w("RecceAppEventDispatcher.dispatch2View3: null hostInterface", 3, new String[]{"Recce-Android"});
        }
    }

    /**
     * Dispatch an event and get result. Off the main thread, the caller thread waits
     * until the result is got.
     *
     * @param request the event to dispatch
     * @return {@link RecceEventResult}
     */
    public RecceEventResult sendDispatchEventSync(EventRequest request) {
        // Same protocol as sendRecceEventSync, but the host is called through
        // dispatchEventWithResult.
        if (context == null || !context.isBundleRunning()) {
            return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }
        HostInterface hostInterface = context.getHostInterface();

        // The direct call on the main thread avoids waiting on a task queued behind the current
        // one.
        if (RecceEnvUtils.isMainThread()) {
            RecceEventResult ret = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                ret = hostInterface.dispatchEventWithResult(request.getCode(), request.name(), request.data());
            }
            return ret;
        }

        AtomicReference reference = new AtomicReference<>();
        Object lock = new Object();

        Runnable runnable = DispatchEventTask.create(lock, hostInterface, reference, request);
        // The lock is held before posting, so the task's notify cannot run before wait() starts.
        synchronized (lock) {
            RecceEnvUtils.postToMainThread(runnable);
            try {
                lock.wait();
            } catch (InterruptedException e) {
                // ignore.
            }
        }
        return (RecceEventResult) reference.get();
    }

    /**
     * Runs the task directly on the main thread, otherwise posts it to the main thread.
     */
    public final void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs at once and synchronously, so ordering depends on the
        // calling thread.
        if (RecceEnvUtils.isMainThread()) {
            runnable.run();
        } else {
            RecceEnvUtils.postToMainThread(runnable);
        }
    }

    /**
     * Run the request on lock.
     *
     * @param lock          the lock for sending event synchronized.
     * @param hostInterface used to provide an interface to call over bridge.
     * @param reference     to hold the result.
     * @param request       contains the detail of the request.
     */
    public static void runRecceEvent(Object lock,
                                     HostInterface hostInterface,
                                     AtomicReference reference,
                                     EventRequest request) {
        // Taking the caller's lock makes this block run only after the caller has entered wait().
        synchronized (lock) {
            RecceEventResult ret = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                ret = hostInterface.recceEventWithResult(request.getCode(), request.name(), request.data());
            }
            // The result is set before notifyAll, so the woken caller sees a non-null value.
            reference.set(ret);
            lock.notifyAll();
        }
    }

    /**
     * Run the dispatch event.
     *
     * @param lock          the lock for sending event synchronized.
     * @param hostInterface used to provide an interface to call over bridge.
     * @param reference     to hold the result.
     * @param request       contains the detail of the request.
     */
    public static void runDispatchEvent(Object lock,
                                        HostInterface hostInterface,
                                        AtomicReference reference,
                                        EventRequest request) {
        // Taking the caller's lock makes this block run only after the caller has entered wait().
        synchronized (lock) {
            RecceEventResult ret = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                ret = hostInterface.dispatchEventWithResult(request.getCode(), request.name(), request.data());
            }
            // The result is set before notifyAll, so the woken caller sees a non-null value.
            reference.set(ret);
            lock.notifyAll();
        }
    }

    /**
     * Wrapper method to unify the api calling.
     *
     * @param hostInterface interface to interact with host.
     * @param devSupport    name and data are required.
     */
    public static void dispatchDevEvent(HostInterface hostInterface, DevEvent devSupport) {
        // Neither argument may be null; nothing here checks them.
        hostInterface.dispatchEvent(devSupport.name(), devSupport.data());
    }

    /**
     * Wrapper method to unify the api calling.
     *
     * @param hostInterface interface to interact with host.
     * @param code          code to identify action.
     * @param subCode       sub-code to identify sub action.
     * @param data          data that can be processed by host
     */
    public static void dispatchCodedEvent(HostInterface hostInterface, int code, int subCode, String data) {
        hostInterface.dispatchEvent(code, subCode, data);
    }

    /**
     * Wrapper method to unify the api calling.
     *
     * @param hostInterface interface to interact with host.
     * @param event         that is a recce custom event to dispatch.
     */
    public static void dispatchRecceEvent(HostInterface hostInterface, RecceEvent event) {
        // For JsonEvent, data() is the wrapped JSON holding name and payload.
        hostInterface.dispatchEvent(event.getCategory(), event.getAction(), event.data());
    }
}
