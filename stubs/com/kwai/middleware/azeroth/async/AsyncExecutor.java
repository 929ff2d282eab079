// Stand-in for Azeroth's background executor (outside code): a real single worker thread.
package com.kwai.middleware.azeroth.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "azeroth-async");
        t.setDaemon(true);
        return t;
    });

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
