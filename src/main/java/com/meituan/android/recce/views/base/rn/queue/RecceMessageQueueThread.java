package com.meituan.android.recce.views.base.rn.queue;

/**
 * A thread with a message queue that Recce work is posted to.
 */
public interface RecceMessageQueueThread {
    void runOnQueue(Runnable runnable);

    boolean isOnThread();

    /**
     * Throws IllegalStateException when called from any other thread.
     */
    void assertIsOnThread();

    void quitSynchronous();
}
