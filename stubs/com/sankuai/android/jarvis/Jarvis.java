// Stand-in for Meituan's Jarvis thread-pool SDK: a shared cached thread pool of daemon threads.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
}
