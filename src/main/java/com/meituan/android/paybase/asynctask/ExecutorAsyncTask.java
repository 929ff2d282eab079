/*
 * Gives ModernAsyncTask subclasses an executor of their choice. Tasks built with no argument share
 * one bounded thread pool, and other tasks use the executor passed in. executeOnDefaultExecutor
 * then runs the task on whatever executor the instance holds. The shared pool names its threads
 * from a counter and hands overflow to a rejection handler that does nothing with the task. Each
 * method first asks PatchProxy whether a replacement is registered for its id and, if so, hands
 * the call to it.
 */
package com.meituan.android.paybase.asynctask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ExecutorAsyncTask<Params, Progress, Result> extends ModernAsyncTask<Params, Progress, Result> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses an AtomicInteger so that threads created at the same time still get distinct names,
     * e.g. ModernAsyncTask #1, then #2.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ModernAsyncTask #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * Holds at most 10 waiting tasks; the pool only grows beyond its 5 core threads once this
     * queue is full.
     */
    public static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<>(10);
    /**
     * Keeps 5 core threads and grows up to 128, letting extra threads idle out after 1 second. A
     * task that arrives when all 128 threads are busy and the queue holds 10 goes to
     * DiscardRejectedHandler.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory, new DiscardRejectedHandler());
    public static final Executor serialExecutor = Executors.newSingleThreadExecutor();
    public Executor executor;

    public ExecutorAsyncTask() {
        this(threadPoolExecutor);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ExecutorAsyncTask.changeQuickRedirect;
        // This patch check has no else branch because this(threadPoolExecutor) has already
        // assigned executor before any patch dispatch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16612174)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16612174);
        }
    }

    /**
     * 并行执行使用并发执行器executor
     *
     * @param executor executor
     */
    public ExecutorAsyncTask(Executor executor) {
        Object[] objArr = {executor};
        ChangeQuickRedirect changeQuickRedirect = ExecutorAsyncTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7071118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7071118);
        } else {
            this.executor = executor;
        }
    }

    public void executeOnDefaultExecutor(Params... params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = ExecutorAsyncTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13542776)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13542776);
        } else {
            // Uses the executor fixed at construction, which is the shared pool unless another one
            // was given.
            executeOnExecutor(executor, params);
        }
    }

    public static class DiscardRejectedHandler implements RejectedExecutionHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Object[] objArr = {r, executor};
            ChangeQuickRedirect changeQuickRedirect = DiscardRejectedHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5231918)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5231918);
            } else {
                ExecutorAsyncTask.discard(r);
            }
        }
    }

    public static void discard(Runnable runnable) {
        // 被拒绝的任务直接丢弃
    }
}
