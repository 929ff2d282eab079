/*
 * A generic reply envelope in which T fixes the type of data, so one class fits every payload
 * type, with code and msg alongside.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Envelope of the xa/device calls {code, msg, data}.
 */
public class DeviceBaseResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4860915113367420131L);
    }

    public int code;
    public String msg;
    /**
     * Null when the reply carries no data; a DeviceBaseResponse<DeleteDeviceResponse> then has no
     * device id to read.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
