/*
 * Runs posted tasks on a single Looper through a Handler whose dispatchMessage catches exceptions
 * and hands them to the exception dispatcher, rethrowing only when no dispatcher is given. create
 * uses the main looper for a MAIN_UI spec and otherwise starts a HandlerThread named "recce_" plus
 * the spec name. runOnQueue and quitSynchronous share the volatile quit flag: once it is set, new
 * posts are ignored. quitSynchronous does nothing on the main looper.
 */
package com.meituan.android.recce.views.base.rn.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * A queue thread over a Looper: the main looper for the UI spec, a new HandlerThread otherwise.
 * An exception thrown by a posted task goes to the exception dispatcher instead of crashing the
 * thread.
 */
public class RecceMessageQueueThreadImpl implements RecceMessageQueueThread {
    static {
        Paladin.record(-1920563390758127315L);
    }

    public final String name;
    public final Looper looper;
    public final Handler handler;
    public final HandlerThread thread;
    public volatile boolean quit;

    public RecceMessageQueueThreadImpl(String name, Looper looper, HandlerThread thread,
                                       final RecceInnerExceptionDispatcher exceptionHandler) {
        this.name = name;
        this.looper = looper;
        this.thread = thread;
        // The handler is bound to the given looper, so every posted task runs on that looper's
        // thread.
        this.handler = new Handler(looper) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Exception e) {
                    if (exceptionHandler == null) {
                        // With no dispatcher the exception propagates as usual and ends the
                        // looper's thread.
                        throw e;
                    }
                    exceptionHandler.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
                }
            }
        };
    }

    public static RecceMessageQueueThreadImpl create(RecceMessageQueueThreadSpec spec,
                                                     RecceInnerExceptionDispatcher exceptionHandler) {
        if (spec.getThreadType() == RecceMessageQueueThreadSpec.ThreadType.MAIN_UI) {
            // The thread is null here, so a later quitSynchronous would have nothing to join.
            return new RecceMessageQueueThreadImpl(spec.getName(), Looper.getMainLooper(), null, exceptionHandler);
        }
        HandlerThread thread = new HandlerThread("recce_" + spec.getName());
        // The thread must be started before getLooper, which blocks until the thread has prepared
        // its looper.
        thread.start();
        return new RecceMessageQueueThreadImpl(spec.getName(), thread.getLooper(), thread, exceptionHandler);
    }

    /**
     * Tasks posted after quitSynchronous are dropped.
     */
    @Override
    public void runOnQueue(Runnable runnable) {
        if (quit) {
            return;
        }
        handler.post(runnable);
    }

    @Override
    public boolean isOnThread() {
        return looper.getThread() == Thread.currentThread();
    }

    @Override
    public void assertIsOnThread() {
        if (!isOnThread()) {
            throw new IllegalStateException("Expected to be on " + name + " queue thread");
        }
    }

    public Looper getLooper() {
        return looper;
    }

    /**
     * Quits the looper and waits for the thread to end; the main looper is never quit.
     */
    @Override
    public void quitSynchronous() {
        if (looper == Looper.getMainLooper()) {
            return;
        }
        // The flag is set before the looper quits so that runOnQueue stops posting; messages still
        // queued are discarded by Looper.quit.
        quit = true;
        looper.quit();
        // The join is skipped when this is called on the queue's own thread, because a thread
        // joining itself would wait forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
