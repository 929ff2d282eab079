/*
 * Applies a per-request time limit taken from the timeout header. Without the header the chain
 * proceeds on the calling thread. With it, the header is removed, the rest of the chain runs on a
 * shared worker pool, and the caller waits up to that many milliseconds before failing with
 * InterruptedIOException. Failures raised on the worker are passed back to the caller as
 * IOExceptions.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Enforces a request's own timeout (its timeout header, in milliseconds): the rest of the chain
 * runs on a worker and the request fails when it takes longer. Without the header the call runs
 * as it is.
 */
public class TimeoutInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(-6017436830471591544L);
    }

    /**
     * One pool shared by all instances; cached threads are created on demand and reused, and being
     * daemons they do not keep the process alive.
     */
    public static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "neo-timeout");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public b_2 intercept(final t.a_2 chain) throws IOException {
        Request request = chain.request();
        String value = request.header(NetworkConfig.TIMEOUT_HEADER);
        if (value == null) {
            return chain.a(request);
        }
        // Removed so the timeout header is never sent to the server.
        final Request stripped = request.newBuilder().removeHeaders(NetworkConfig.TIMEOUT_HEADER).build();
        long timeout = Long.parseLong(value);
        // The worker proceeds with the stripped request, so downstream interceptors never see the
        // header.
        Future<b_2> future = WORKER.submit(() -> chain.a(stripped));
        try {
            // A header value of "500" makes the caller wait at most 500 milliseconds for the
            // response.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker so the abandoned request can stop instead of
            // running on unseen.
            future.cancel(true);
            throw new InterruptedIOException("timeout after " + timeout + "ms");
        } catch (ExecutionException e) {
            // An IOException from the chain is rethrown unchanged, keeping its type; any other
            // cause is wrapped in a new IOException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getCause());
        } catch (InterruptedException e) {
            // Reached when the waiting thread itself is interrupted, not the worker.
            throw new InterruptedIOException("interrupted");
        }
    }
}
