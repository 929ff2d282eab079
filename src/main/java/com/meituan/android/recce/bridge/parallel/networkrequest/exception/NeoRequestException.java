package com.meituan.android.recce.bridge.parallel.networkrequest.exception;

/**
 * A failed bridge request: the HTTP status (or -1 when there was no answer) and the reason.
 */
public class NeoRequestException extends Exception {

    public final int code;

    public NeoRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * For a failure that has a cause but no status; code is then always -1.
     */
    public NeoRequestException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
