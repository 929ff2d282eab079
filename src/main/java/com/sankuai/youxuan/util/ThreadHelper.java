/*
 * Hands each job to a cached pool of daemon threads named yx-thread. The pool reuses idle threads
 * and creates new ones when all are busy, so jobs may run at the same time and in no fixed order.
 */
package com.sankuai.youxuan.util;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs short jobs on a shared pool of background threads.
 */
public class ThreadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6907144361870552218L);
    }

    private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "yx-thread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
