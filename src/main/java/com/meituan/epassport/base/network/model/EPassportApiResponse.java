/*
 * A generic envelope parsed from every answer. Its data is typed by the call, as NormalResponse,
 * TokenBaseModel or MobileSwitchResponse.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The envelope of every EPassport answer: {"code": 0, "msg": "...", "data": {...}}; code 0 is
 * success.
 */
@Keep
public class EPassportApiResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3396826372093504993L);
    }

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        // Only 0 counts as success. Any other code, including a negative one, is a failure, and
        // data may then be null or hold only DataBaseModel's verification fields.
        return code == 0;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage(String defaultMessage) {
        // A null or empty msg yields the default. For example, msg "" with the default "Network
        // error" returns "Network error".
        return TextUtils.isEmpty(msg) ? defaultMessage : msg;
    }

    public T getData() {
        return data;
    }

    public Status getStatus() {
        // Builds a new Status on each call, taking the code and msg as they are at that moment.
        return new Status(code, msg);
    }

    // The code and message of an answer; code 0 is success.
    public static class Status {
        public final int code;
        public final String message;

        public Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
