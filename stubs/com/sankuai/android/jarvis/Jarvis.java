// Stand-in for Meituan's Jarvis thread-pool SDK: a shared cached thread pool of daemon threads.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Jarvis {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService SHARED = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "jarvis-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static ExecutorService obtainExecutor() {
        return SHARED;
    }

    private static ThreadFactory named(final String name, final int priority) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + COUNT.incrementAndGet());
                t.setDaemon(true);
                t.setPriority(priority);
                return t;
            }
        };
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(named(name, Thread.NORM_PRIORITY));
    }

    public static ExecutorService newSingleThreadExecutor(String name, JarvisThreadPriority priority) {
        return Executors.newSingleThreadExecutor(named(name, priority.threadPriority));
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(named(name, Thread.NORM_PRIORITY));
    }

    public static ScheduledExecutorService newScheduledThreadPool(String name, int coreSize) {
        return Executors.newScheduledThreadPool(coreSize, named(name, Thread.NORM_PRIORITY));
    }
}
