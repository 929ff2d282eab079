/*
 * Writes info-level messages to the platform log and runs posted work on one daemon thread named
 * yx-worker, so immediate tasks run one at a time in submission order and delayed ones run when
 * their delay ends. Every task from post, postTask and postDelayed is wrapped before it reaches
 * the executor, so a Throwable thrown by one task is logged and the thread goes on with the next.
 */
package com.sankuai.youxuan.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Logging and the app's one background worker thread: posted work runs there, in order, off the
 * caller's thread.
 */
public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2286710454931842877L);
    }

    /**
     * The executor has a single thread, which gives the ordering. The daemon flag means this
     * thread does not keep the JVM alive once the other threads have ended.
     */
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "yx-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void info(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.i.
        Log.i(tag, String.valueOf(msg));
    }

    public static void post(Runnable runnable) {
        worker.execute(guarded(runnable));
    }

    public static void postTask(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        worker.schedule(guarded(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    /** A failing task is logged and does not stop the worker. */
    private static Runnable guarded(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    Log.e("Logger", "posted task failed", throwable);
                }
            }
        };
    }
}
