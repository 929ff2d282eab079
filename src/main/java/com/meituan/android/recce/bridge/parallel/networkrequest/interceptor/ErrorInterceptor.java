/*
 * Turns any response whose status is outside 200 to 299 into an IOException carrying that status,
 * so callers see an error status the same way as a network failure.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;

/**
 * Turns an HTTP error status into a failure of the call.
 */
public class ErrorInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(8852026410873431130L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        b_2 response = chain.a(chain.request());
        if (response.code() < 200 || response.code() >= 300) {
            // The range test rejects redirects such as 304 as well as client and server errors.
            throw new HttpStatusException(response.code(), response.reason());
        }
        return response;
    }

    /** The status of a refused request. */
    public static class HttpStatusException extends IOException {
        /**
         * The status is kept as a field so a handler can branch on it without parsing the message.
         */
        public final int code;

        public HttpStatusException(int code, String reason) {
            // A status of 404 with reason "Not Found" gives "HTTP 404 Not Found"; a null or empty
            // reason gives just "HTTP 404".
            super("HTTP " + code + (reason == null || reason.isEmpty() ? "" : " " + reason));
            this.code = code;
        }
    }
}
