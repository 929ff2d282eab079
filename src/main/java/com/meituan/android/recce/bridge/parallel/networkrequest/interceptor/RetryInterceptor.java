package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;

/**
 * Tries a request again after an I/O failure, as many times as its retry header asks (none by
 * default); the header itself is not sent.
 */
public class RetryInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(2713958105476340615L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        Request request = chain.request();
        String value = request.header(NetworkConfig.RETRY_HEADER);
        int retries = 0;
        if (value != null) {
            try {
                // A value that is not an integer counts as no retries.
                retries = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
                retries = 0;
            }
            // Removed once read, so inner interceptors and the server never see it.
            request = request.newBuilder().removeHeaders(NetworkConfig.RETRY_HEADER).build();
        }
        IOException last = null;
        // Makes retries + 1 attempts in all: a header of 2 gives up to 3 tries, with no pause
        // between them. The last failure is rethrown.
        for (int i = 0; i <= retries; i++) {
            try {
                return chain.a(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
