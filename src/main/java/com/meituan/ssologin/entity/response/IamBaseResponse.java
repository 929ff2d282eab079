package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * IAM reply envelope {status, data, error}; a non-200 status carries an error.
 */
public class IamBaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1248367291844544066L);
    }

    public int status;
    /**
     * data is an untyped Object, so a caller that needs it must cast it to the shape its endpoint
     * returns.
     */
    public Object data;
    /**
     * The presenters shown read error only when status is not 200. A 200 reply is judged on status
     * alone.
     */
    public Error error;

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    /**
     * Error object of a non-200 IAM reply.
     */
    public static class Error {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
