/*
 * Holds a coded event so it can run on the main thread: dispatchToViewCoded runs it directly there
 * or posts it from other threads, and run then forwards code, subCode and message to the host.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

/**
 * Dispatches a coded event to the host without a result.
 */
public final class ViewCodeEventTask implements Runnable {

    public final HostInterface hostInterface;

    public final int code;

    public final int subCode;

    public final String message;

    public ViewCodeEventTask(HostInterface hostInterface, int code, int subCode, String message) {
        this.hostInterface = hostInterface;
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public static Runnable create(HostInterface hostInterface, int code, int subCode, String message) {
        return new ViewCodeEventTask(hostInterface, code, subCode, message);
    }

    @Override
    public void run() {
        // No null check is made here; dispatchToViewCoded creates this task only after confirming
        // the host interface is non-null.
        RecceEventDispatcher.dispatchCodedEvent(hostInterface, code, subCode, message);
    }
}
