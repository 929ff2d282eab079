/*
 * Packages an error message with its LoadCallback so InternalResourceReadyCallback can post it to
 * the main-thread handler; run later delivers it through deliverError, which calls
 * onResourceError.
 */
package com.meituan.android.recce.offline;

public final class ResourceFailRunnable implements Runnable {

    public final String message;

    public final LoadCallback callback;

    public ResourceFailRunnable(LoadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public static Runnable create(LoadCallback callback, String message) {
        return new ResourceFailRunnable(callback, message);
    }

    @Override
    public void run() {
        InternalResourceReadyCallback.deliverError(callback, message);
    }
}
