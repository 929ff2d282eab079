// Stand-in for the MSI bridge framework's background executor.
package com.meituan.msi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {
    public static final ThreadUtil INSTANCE = new ThreadUtil();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "msi-worker");
        t.setDaemon(true);
        return t;
    });

    private ThreadUtil() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
