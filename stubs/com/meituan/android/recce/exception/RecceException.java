// Stand-in for the Recce runtime's RecceException: the error kinds the runtime reports, each with
// its code.
package com.meituan.android.recce.exception;

public enum RecceException {
    EVENT_DISPATCH_PANIC(1001),
    INIT_SO_FAILED(1002),
    INIT_HOST_FAILED(1003),
    OFFLINE_RESOURCE_FAILED(1004),
    RECCE_SO_UN_AVAILABLE(1005),
    RECCE_CONTEXT_ERROR(1006),
    HOST_PANIC(1007);

    private final int code;

    RecceException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
