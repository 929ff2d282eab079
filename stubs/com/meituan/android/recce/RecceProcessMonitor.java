// Stand-in for the Recce runtime's RecceProcessMonitor: records each start-up step and its status;
// getStatus() answers the last step as "STEP:STATUS".
package com.meituan.android.recce;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecceProcessMonitor {
    public enum Process {
        RECCE_SO_START, RECCE_SO_END, RECCE_BUNDLE_START, RECCE_BUNDLE_END, RECCE_BIZ_START,
        RECCE_FOUNDATION_END, RECCE_WASM_START, RECCE_WASM_END, RECCE_SHOW, RECCE_RUN_DESTROY
    }

    public enum ProcessStatus {
        SUCCESS, FAIL
    }

    private final Map<Process, ProcessStatus> steps = new LinkedHashMap<>();
    private String last = "";

    public synchronized void record(Process process, ProcessStatus status) {
        steps.remove(process);
        steps.put(process, status);
        last = process.name() + ":" + status.name();
    }

    public void updateStatus(Process process, ProcessStatus status) {
        record(process, status);
    }

    public synchronized ProcessStatus get(Process process) {
        return steps.get(process);
    }

    public synchronized String getStatus() {
        return last;
    }
}
