// Stand-in for the Recce runtime's RecceExecutors: one background thread for reporting.
package com.meituan.android.recce.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecceExecutors {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "recce-report");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
